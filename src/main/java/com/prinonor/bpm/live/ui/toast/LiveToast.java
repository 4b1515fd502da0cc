package com.prinonor.bpm.live.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.prinonor.bpm.databinding.ViewPushToastBinding;

/**
 * Toast of the live screens: a bold title over a line of text (layout view_push_toast). A new
 * toast replaces the one still showing. init must be called once before createToast.
 */
public class LiveToast {

    private static LiveToast instance;

    private Context context;
    private Toast toast;

    private LiveToast() {
    }

    public static synchronized LiveToast getInstance() {
        if (instance == null) {
            instance = new LiveToast();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Shows the toast in the middle of the screen.
     */
    public void createToast(String title, String content, int duration) {
        createToast(title, content, Gravity.CENTER, duration);
    }

    /**
     * duration is Toast's own: Toast.LENGTH_LONG shows it long, any other value short.
     */
    public void createToast(String title, String content, int gravity, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        ViewPushToastBinding binding = ViewPushToastBinding.inflate(LayoutInflater.from(context));
        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);

        toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
