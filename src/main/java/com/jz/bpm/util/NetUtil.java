/*
 * Network helpers for the app: they build the service request URL from a JSON payload, check for a
 * connected network and show a toast when there is none, and download a file on a background
 * thread while reporting start, progress, completion or failure to a RedirectDownLoadListener.
 * Every downloadThread overload funnels into the five-argument one, filling in -1 for the tag p
 * and FileUtil.getDownLoadPath() for the folder. The instance methods read the Context given to
 * the constructor, while the static methods take everything as arguments.
 */
package com.jz.bpm.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.component.callback.RedirectDownLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {
    //Net module
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        }
    };

    private static boolean cancelDownload = false;

    /**
     * Context used by the instance network checks; when it is null, isNetworkAvailable returns
     * false without showing a toast.
     */
    private Context mContext;
    private Dialog mDialog;
    private ProgressBar mProgressBar;

    private static int progress;

    public NetUtil(Context context) {
        this.mContext = context;
    }

    /*
   * 获得 NET 请求字符串
   * */
    public static String getNetReqs(JSONObject payload) {
        if (payload != null) {
            try {
                // Builds the request URL from every key of payload, in the order payload.keys()
                // yields them. Values are URL-encoded as UTF-8 before being appended. For example
                // {"a":1,"b":"x"} gives SERVICE_URL +
                // "/BPMService/BPMServiceHandler.ashx?a=1&b=x".
                String out = GlobalConstant.SERVICE_URL + "/BPMService/BPMServiceHandler.ashx?";
                // Counts the keys so that only the first pair is appended without a leading '&'.
                int i = 0;
                for (Iterator iterator = payload.keys(); iterator.hasNext(); ) {
                    i++;
                    String key = (String) iterator.next();
                    // getString turns non-string values such as numbers into text before encoding;
                    // any exception here skips the return below and the method ends with null.
                    String value = URLEncoder.encode(payload.getString(key), "UTF-8");
                    String par = key + "=" + value;
                    if (i == 1) {
                        out += par;
                    } else {
                        out += "&" + par;
                    }
                }
                return out;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for a null payload and after any caught exception, so callers must handle a null
        // URL.
        return null;
    }

    public void HttpsToHttp() {

    }

    /**
     * True only when a context is set and the active network reports connected; with no active
     * network, or one that is not connected, a toast tells the user instead.
     */
    public boolean isNetworkAvailable() {
        boolean out = false;
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                out = true;
            } else {
                StringUtil.showToast(mContext, mContext.getResources().getString(R.string.no_network_connection_toast));
            }
        }
        return out;
    }

    /**
     * Same check as the instance version but for a caller-supplied context, so it can be used
     * without constructing NetUtil.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean out = false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                out = true;
            } else {
                StringUtil.showToast(context, context.getResources().getString(R.string.no_network_connection_toast));
            }
        }
        return out;
    }

    public boolean isWIFINetwork() {
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return false;
            }
        }
        return false;
    }

    //	download update
    public void download(String URL, String fileName, String path, int AfterDo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);


    }

    /**
     * Uses tag -1 and the default download folder by chaining through the int overload.
     */
    public static void downloadThread(final String fileUrl, final String fileName, RedirectDownLoadListener redirectDownLoadListener) {
        downloadThread(fileUrl, fileName, -1, redirectDownLoadListener);
    }

    /**
     * Custom folder with tag -1.
     */
    public static void downloadThread(final String fileUrl, final String fileName, final String path, RedirectDownLoadListener redirectDownLoadListener) {
        downloadThread(fileUrl, fileName, path, -1, redirectDownLoadListener);
    }

    /**
     * Default folder from FileUtil.getDownLoadPath() with a caller-chosen tag p, which is handed
     * unchanged to every listener callback so one listener can tell several downloads apart.
     */
    public static void downloadThread(final String fileUrl, final String fileName, final int p, RedirectDownLoadListener redirectDownLoadListener) {
        downloadThread(fileUrl, fileName, FileUtil.getDownLoadPath(), p, redirectDownLoadListener);
    }


    /* 线程下载文件 */
    public static void downloadThread(final String fileUrl, final String fileName, final String path, final int p, final RedirectDownLoadListener redirectDownLoadListener) {
        // The whole download runs on a new thread so the caller returns at once; every listener
        // callback is therefore invoked on this background thread, not the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                String sdpath = null;

                try {
                    //判断SD卡是否存在
                    boolean sdCardExist = Environment.getExternalStorageState()
                            .equals(android.os.Environment.MEDIA_MOUNTED);
                    // Without mounted external storage the thread returns at once and the listener
                    // receives no callback at all, not even onDownLoadFailed.
                    if (sdCardExist) {
                        sdpath = path;
                        File downloadFile = new File(sdpath);
                        if (!downloadFile.exists()) {
                            // Creates the target folder together with any missing parent folders
                            // before the file is opened inside it.
                            downloadFile.mkdirs();
                        }
                    } else {
                        return;
                    }

                    // Fired after the folder is prepared but before the connection opens, so a
                    // connection failure still comes after a start callback.
                    redirectDownLoadListener.onDownLoadStarted(fileUrl, fileName, sdpath, p);

                    //打开连接
                    URL url = new URL(fileUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //打开输入流
                    //获得长度
                    conn.connect();
                    // getContentLength gives -1 when the server sends no length; that value is
                    // passed as the total to onDownLoadProgress unchanged, so listeners must cope
                    // with -1.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(sdpath, fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Running byte total. For a 2500-byte body where each read fills the buffer,
                    // progress is reported as 1024, 2048 and then 2500.
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int num = is.read(buf);
                        if (num == -1) {
                            break;
                        } else {
                            count += num;
                            fos.write(buf, 0, num);
                            redirectDownLoadListener.onDownLoadProgress(fileUrl, fileName, sdpath, count, length, p);
                        }

                    } while (true);
                    fos.close();
                    is.close();
                    // Completion is reported only after both streams are closed, so the file is
                    // fully written when the listener sees it.
                    redirectDownLoadListener.onDownLoadComplete(fileUrl, fileName, sdpath, p);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    redirectDownLoadListener.onDownLoadFailed(fileUrl, fileName, sdpath, p, e);
                } catch (IOException e) {
                    e.printStackTrace();
                    redirectDownLoadListener.onDownLoadFailed(fileUrl, fileName, sdpath, p, e);
                } catch (Exception e) {
                    e.printStackTrace();
                    redirectDownLoadListener.onDownLoadFailed(fileUrl, fileName, sdpath, p, e);
                }
            }
        };
        thread.start();
    }

}
