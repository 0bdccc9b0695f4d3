/*
 * Shows Material-styled notice dialogs: a no-network notice that can open the system settings, a
 * notice that can open an order's details, a fixed single-button notice and a plain message. Three
 * of them post their work to a main-thread Handler, so they can be called from any thread, and
 * they first dismiss the loading popup from PopuLoadingUtils. The plain-message variant runs
 * directly and so must be called on the main thread. Every dialog is built as not cancelable.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;

public class MaterialDialogUtils {
    /**
     * Bound to the main looper so posted dialogs are built and shown on the UI thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    public static void showNoNetworkConnected(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loading popup is closed first so it does not remain over the dialog.
                PopuLoadingUtils.getInstance(context).dismissPopu();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                // Title, content and both button labels are fixed text.
                builder.title("\u63d0\u793a");
                builder.titleColor(context.getResources().getColor(R.color.balck));
                builder.content("\u6682\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
                builder.contentColor(Color.parseColor("#000000"));
                builder.positiveText("\u786e\u5b9a");
                builder.negativeText("\u53bb\u8bbe\u7f6e");
                builder.titleGravity(GravityEnum.CENTER);
                builder.buttonsGravity(GravityEnum.START);
                builder.cancelable(false);
                final MaterialDialog dialog = builder.build();
                dialog.show();

                // In this callback, positive only dismisses, while negative dismisses and opens
                // the system settings screen.
                builder.onAny(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }

                });
            }
        });

    }

    /**
     * Shows info with one button to open the order identified by orderId and one to ignore it.
     */
    public static void showHint(final Context context, final String info, final String orderId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PopuLoadingUtils.getInstance(context).dismissPopu();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title("\u63d0\u793a");
                builder.titleColor(context.getResources().getColor(R.color.balck));
                builder.content(info);
                builder.contentColor(Color.parseColor("#000000"));
                builder.positiveText("\u67e5\u770b");
                builder.negativeText("\u5ffd\u7565");
                builder.titleGravity(GravityEnum.CENTER);
                builder.buttonsGravity(GravityEnum.START);
                builder.cancelable(false);
                final MaterialDialog dialog = builder.build();
                dialog.show();

                builder.onAny(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            // Opens the order details for orderId with printing disabled;
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                            // Activity, such as a service or application context.
                            Intent intent = new Intent(context, OrderDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("isCanPrint", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }

                });
            }
        });

    }

    /**
     * Shows a fixed notice with only a positive button.
     */
    public static void showHint(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PopuLoadingUtils.getInstance(context).dismissPopu();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title("\u63d0\u793a");
                builder.titleColor(context.getResources().getColor(R.color.balck));
                builder.content("\u6536\u6b3e\u5931\u8d25");
                builder.contentColor(Color.parseColor("#000000"));
                builder.positiveText("\u786e\u8ba4");
                builder.titleGravity(GravityEnum.CENTER);
                builder.buttonsGravity(GravityEnum.START);
                builder.cancelable(false);
                final MaterialDialog dialog = builder.build();
                dialog.show();

                builder.onAny(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }

                });
            }
        });

    }

    /**
     * Runs without the handler, so it must be called on the main thread, and it leaves the loading
     * popup as it is.
     */
    public static void showHint(final Context context, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title("\u63d0\u793a");
        builder.titleColor(context.getResources().getColor(R.color.balck));
        builder.content(content);
        builder.contentColor(Color.parseColor("#000000"));
        builder.positiveText("\u786e\u8ba4");
        builder.titleGravity(GravityEnum.CENTER);
        builder.buttonsGravity(GravityEnum.START);
        builder.cancelable(false);
        final MaterialDialog dialog = builder.build();
        dialog.show();

        // The only button, the positive one, dismisses the dialog.
        builder.onAny(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    dialog.dismiss();
                }
            }

        });
    }
}
