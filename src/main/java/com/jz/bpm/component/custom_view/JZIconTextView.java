/*
 * TextView that draws glyphs from the fontello icon font bundled in assets. Every constructor
 * loads that font. getTextCode turns an icon name into its one-character string through the asset
 * icon map, and getIconNameByFileName picks an icon name from a file type that can then be passed
 * to getTextCode.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.LoggerUtil;

public class JZIconTextView extends TextView {

    private Context mContext;
    public static final String TAG = "JZTextView";

    public JZIconTextView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public JZIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public JZIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        try {
            // If the asset cannot be loaded, the exception is printed and the view keeps its
            // default typeface, so icon codes render as ordinary characters.
            Typeface iconfontType = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontello.ttf");
            setTypeface(iconfontType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTextCode(String name) {
        // 根据Text的名字返回字体定义后的字符
        String out = "";
        // 获取IconTextMap
        if (name != null) {
            try {

                String code = AssetsManager.getIconTextMap(mContext).get(name);
                // The map value is read as a decimal code, so "65" becomes 65 and then the string
                // "A". A name missing from the map gives a null code, which Integer.valueOf
                // rejects with NumberFormatException; the name is logged and "" returned.
                int codeI = Integer.valueOf(code);
                // The cast keeps only the low 16 bits, so codes above 65535 do not map to their
                // code point.
                char c = (char) codeI;
                out = String.valueOf(c);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LoggerUtil.d("ICONTEXT", "没有获取到文字_IconText_Code_" + name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    public String getIconNameByFileName(String name) {
        String out = "";
        // Comparisons use case-sensitive equals on the returned type, so an upper-case type such
        // as "JPG" ends at icon-doc.
        String type = FileUtil.getFileTypeByFileName(name);

        // The checks are independent ifs, so a type listed in two groups takes the later one:
        // "mid" appears for audio and video and ends as icon-file-video.
        if (type.equals("jpg")
                || type.equals("png")
                || type.equals("bmp")
                || type.equals("gif")
                ) {
            out = "icon-file-image";
        }
        if (type.equals("pdf")
                ) {
            out = "icon-file-pdf";
        }
        if (type.equals("docx")
                || type.equals("doc")
                ) {
            out = "icon-file-word";
        }
        if (type.equals("xlsx")
                || type.equals("xltx")
                || type.equals("xlsm")
                || type.equals("xlsb")
                ) {
            out = "icon-file-excel";
        }
        if (type.equals("pptx")
                || type.equals("ppt")
                || type.equals("potx")
                || type.equals("pot")
                ) {
            out = "icon-file-powerpoint";
        }
        if (type.equals("zip")
                || type.equals("rar")
                || type.equals("tar")
                || type.equals("7-zip")
                || type.equals("iso")
                || type.equals("z")
                ) {
            out = "icon-file-archive";
        }
        if (type.equals("mp3")
                || type.equals("ape")
                || type.equals("mid")
                || type.equals("flac")
                || type.equals("wav")
                ) {
            out = "icon-file-audio";
        }

        if (type.equals("avi")
                || type.equals("wma")
                || type.equals("rmvb")
                || type.equals("rm")
                || type.equals("flash")
                || type.equals("mp4")
                || type.equals("mid")
                || type.equals("3gp")
                ) {
            out = "icon-file-video";
        }
        // Any type not listed falls back to the generic document icon.
        if (out.equals("")) {
            out = "icon-doc";
        }
        return out;
    }

    /**
     * Because this int overload is an exact match, setTextSize(14) lands here and sizes in dip,
     * while a float argument reaches TextView's own setTextSize, which uses sp.
     */
    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
