// Stand-in of the app's own server: the captcha image, placeholder images and static pages.
package stubserver;

import com.google.gson.JsonElement;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Seed "images" maps a path to a colour: the path serves a plain square PNG of that colour (logos,
 * portraits). Seed "pages" maps a path to an HTML text ("{baseUrl}" expanded). /checkCode.ashx draws
 * four digits as segments, remembered per client (cookie CaptchaId) for ashx logOn.
 */
final class Files {
    static final String CAPTCHA_COOKIE = "CaptchaId";
    /** Segments a..g (top, top right, bottom right, bottom, bottom left, top left, middle) of 0..9. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final StubServer server;

    Files(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.open("GET", "/checkCode.ashx", this::captcha);
        for (Map.Entry<String, JsonElement> e : server.seed.section("images").entrySet()) {
            if (Seed.isNote(e.getKey())) {
                continue;
            }
            Color color = Color.decode(e.getValue().getAsString());
            rest.open("GET", e.getKey(), c -> c.bytes(200, "image/png", solid(color)));
        }
        for (Map.Entry<String, JsonElement> e : server.seed.section("pages").entrySet()) {
            if (Seed.isNote(e.getKey())) {
                continue;
            }
            String html = e.getValue().getAsString();
            rest.open("GET", e.getKey(), c -> c.bytes(200, "text/html; charset=utf-8",
                    Seed.expand(html, c.baseUrl()).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private void captcha(Call c) throws IOException {
        String id = c.cookie(CAPTCHA_COOKIE);
        if (id == null) {
            id = server.auth.randomToken();
            c.setCookie(CAPTCHA_COOKIE, id);
        }
        String code = server.auth.newCaptcha(id);
        BufferedImage img = new BufferedImage(8 + 24 * code.length(), 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x0D47A1));
        int w = 16, h = 30, t = 3;
        for (int i = 0; i < code.length(); i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            int x = 8 + 24 * i, y = 5;
            if ((bits & 1) != 0) g.fillRect(x, y, w, t);
            if ((bits & 2) != 0) g.fillRect(x + w - t, y, t, h / 2);
            if ((bits & 4) != 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if ((bits & 8) != 0) g.fillRect(x, y + h - t, w, t);
            if ((bits & 16) != 0) g.fillRect(x, y + h / 2, t, h / 2);
            if ((bits & 32) != 0) g.fillRect(x, y, t, h / 2);
            if ((bits & 64) != 0) g.fillRect(x, y + h / 2 - 1, w, t);
        }
        g.dispose();
        c.bytes(200, "image/png", png(img));
    }

    private static byte[] solid(Color color) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
