/*
 * Builds one custom toast from an inflated layout and keeps it in a static field, so only the most
 * recently built toast stays live. Each new instance cancels the previous toast before replacing
 * it. Callers construct an instance and may adjust gravity or duration. They then call show once,
 * or call setLongTime to repeat show once per second for a given span. The static cancel stops
 * both the current toast and the last started timer.
 */
package com.nornerio.Framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:  使用该类，用于在某条件下一直显示，反复show是必要的
 */
public class ToastView {
    /**
     * Shared by all instances, so the instance setters act on whichever toast was built last,
     * which may not be the one this object built.
     */
    public static Toast toast;
    private int time;
    private static Timer timer;

    /**
     * @param context 上下文
     * @param text    显示文本
     */
    public ToastView(Context context, String text) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View toastView = layoutInflater.inflate(MResource.getIdByName(SuperApplication.mContext, "layout", "k_toast_view"), null);
        TextView toast_text = (TextView) toastView.findViewById(MResource.getIdByName(SuperApplication.mContext, "id", "toast_text"));
        toast_text.setText(text);

        // Cancelling first keeps an earlier toast that is still on screen from lingering under the
        // new one.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
    }

    /**
     * @param context 上下文
     * @param resid   显示文本资源id
     */
    public ToastView(Context context, int resid) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View toastView = layoutInflater.inflate(MResource.getIdByName(SuperApplication.mContext, "layout", "k_toast_view"), null);
        TextView toast_text = (TextView) toastView.findViewById(MResource.getIdByName(SuperApplication.mContext, "id", "toast_text"));
        toast_text.setText(resid);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
    }

    /**
     * @param gravity : Gravity.BOTTOM
     * @param xOffset 水平偏移量
     * @param yOffset 垂直偏移量
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * @param duration Toast.LENGTH_LONG
     */
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    /**
     * 单位毫秒
     */
    public void setLongTime(int time) {
        // The task runs at once and then every 1000 ms. Each tick that still has a full second
        // left shows the toast and subtracts 1000. For 2500 it shows at 0 ms (1500 left) and at
        // 1000 ms (500 left), then cancels the timer at 2000 ms.
        this.time = time;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ToastView.this.time - 1000 >= 0) {
                    show();
                    ToastView.this.time -= 1000;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }


    public void show() {
        toast.show();
    }


    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
