// Stand-in of the app's own server: access tokens, ashx sessions, SMS and captcha codes.
package stubserver;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session is one sign-in: an account, optionally a tenant user and its current position. It is found by
 * its access token (header "Authorization: <type> <token>"), its refresh token, or its ashx session id
 * (cookie SessionId, set by logOn). Tokens live for the seed's lifetimes (section "auth").
 */
final class Auth {
    static final class Session {
        String accessToken;
        String refreshToken;
        String sessionId;
        String accountId;
        /** Null for a personal user (no tenant). */
        String tenantId;
        String userId;
        String positionId;
        long expiresAt;
        long refreshExpiresAt;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> byAccess = new ConcurrentHashMap<>();
    private final Map<String, Session> byRefresh = new ConcurrentHashMap<>();
    private final Map<String, Session> bySessionId = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Integer> failedLogons = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;
    private final int accessLifetime;
    private final int refreshLifetime;
    private final int smsLifetime;
    private final int smsLength;
    final String tokenType;
    final int captchaAfterFailures;

    Auth(Seed seed) {
        accessLifetime = seed.number("auth", "accessTokenLifetimeSeconds", 7200);
        refreshLifetime = seed.number("auth", "refreshTokenLifetimeSeconds", 30 * 24 * 3600);
        captchaAfterFailures = seed.number("auth", "captchaAfterFailedLogons", 3);
        String type = Seed.str(seed.section("auth"), "tokenType");
        tokenType = type != null ? type : "Bearer";
        smsLifetime = seed.number("sms", "lifetimeSeconds", 300);
        smsLength = seed.number("sms", "codeLength", 6);
    }

    int accessLifetime() {
        return accessLifetime;
    }

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    Session issue(String accountId, String tenantId, String userId, String positionId) {
        Session s = new Session();
        s.accountId = accountId;
        s.tenantId = tenantId;
        s.userId = userId;
        s.positionId = positionId;
        s.sessionId = randomToken();
        renew(s);
        bySessionId.put(s.sessionId, s);
        return s;
    }

    private void renew(Session s) {
        long now = System.currentTimeMillis();
        s.accessToken = randomToken();
        s.refreshToken = randomToken();
        s.expiresAt = now + accessLifetime * 1000L;
        s.refreshExpiresAt = now + refreshLifetime * 1000L;
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
    }

    /** New tokens for a live refresh token (the old pair stops working); null when unknown or expired. */
    Session refresh(String refreshToken) {
        Session s = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (s == null || s.refreshExpiresAt < System.currentTimeMillis()) {
            return null;
        }
        byAccess.remove(s.accessToken);
        byRefresh.remove(s.refreshToken);
        renew(s);
        return s;
    }

    /** The session of a live refresh token, left as it is; null when unknown or expired. */
    Session peekRefresh(String refreshToken) {
        Session s = refreshToken == null ? null : byRefresh.get(refreshToken);
        return s == null || s.refreshExpiresAt < System.currentTimeMillis() ? null : s;
    }

    /** The session of an Authorization header ("Bearer x" or a bare token); null when missing, unknown or expired. */
    Session fromHeader(String authorization) {
        if (authorization == null || authorization.isBlank()) {
            return null;
        }
        String token = authorization.trim();
        int space = token.lastIndexOf(' ');
        Session s = byAccess.get(space < 0 ? token : token.substring(space + 1));
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s;
    }

    /** The session of an ashx session id; it lives as long as its access token. */
    Session fromSessionId(String sessionId) {
        Session s = sessionId == null ? null : bySessionId.get(sessionId);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s;
    }

    /** Ages every live session: its access token (and with refreshToo its refresh token) stops working now. */
    void expireAll(boolean refreshToo) {
        long past = System.currentTimeMillis() - 1;
        for (Session s : bySessionId.values()) {
            s.expiresAt = Math.min(s.expiresAt, past);
            if (refreshToo) {
                s.refreshExpiresAt = Math.min(s.refreshExpiresAt, past);
            }
        }
    }

    void revoke(Session s) {
        byAccess.remove(s.accessToken);
        byRefresh.remove(s.refreshToken);
        bySessionId.remove(s.sessionId);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Makes the code "sent" to a mobile; it is printed in the server log and kept for checkSms. */
    String sendSms(String mobile) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < smsLength; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(mobile, new String[]{code.toString(), String.valueOf(System.currentTimeMillis() + smsLifetime * 1000L)});
        System.out.println("[sms] " + mobile + " " + code);
        return code.toString();
    }

    /** True once for the live code of a mobile; the code is used up. */
    boolean checkSms(String mobile, String code) {
        String[] sent = mobile == null ? null : smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    String lastSms(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    // ---------------------------------------------------------------- captcha (ashx logOn)

    String newCaptcha(String clientId) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(clientId, code);
        lastCaptcha = code;
        System.out.println("[captcha] " + clientId + " " + code);
        return code;
    }

    String lastCaptcha() {
        return lastCaptcha;
    }

    String captcha(String clientId) {
        return clientId == null ? null : captchas.get(clientId);
    }

    /** After captchaAfterFailedLogons failures for a login, logOn wants the captcha. */
    boolean captchaNeeded(String login) {
        return failedLogons.getOrDefault(login, 0) >= captchaAfterFailures;
    }

    void logonFailed(String login) {
        failedLogons.merge(login, 1, Integer::sum);
    }

    void logonSucceeded(String login, String clientId) {
        failedLogons.remove(login);
        if (clientId != null) {
            captchas.remove(clientId);
        }
    }
}
