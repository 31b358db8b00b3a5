/*
 * Static helpers that turn string resource ids into PrettyDialog pop-ups and Toasty toasts. Each
 * dialog method resolves its title, message and button labels through
 * context.getResources().getString, adds buttons whose callback runs the caller's Runnable and
 * then dismisses that same dialog, and shows it at once. The class has no fields, so nothing is
 * kept between calls. The two-button variants replace a null second Runnable with an empty one,
 * while first-button, three-button and OK runnables are run as given. The toast methods all use a
 * short duration, and toastConfig changes Toasty's shared config for toasts shown after it.
 */
package com.lordania.d1.M;

import android.content.Context;
import android.widget.Toast;

import com.lordania.d1.R;

import es.dmoral.toasty.Toasty;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class Dialog {
    /**
     * Shows a titled dialog with the launcher icon and two buttons with white text on
     * colorBoardDark. title, message, btn01 and btn02 are string resource ids, not literal text,
     * so an unknown id makes getString throw before anything is shown.
     */
    public static void messageTwoButtons(final Context context, final int title, final int message, final int btn01, final int btn02, final Runnable runnablebtn01, Runnable runnablebtn02) {
        // A null runnablebtn02 becomes a no-op, so the second button can act as a plain dismiss;
        // runnablebtn01 gets no such substitute and is called as given.
        final Runnable finalNoRunnable = runnablebtn02 == null ? new Runnable() {
            @Override
            public void run() {
            }
        } : runnablebtn02;
        // pDialog is final so both anonymous callbacks can capture it and close the very dialog
        // they were added to.
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage(context.getResources().getString(message))
                .addButton(
                        context.getResources().getString(btn01),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                // The action runs before dismiss: if it opens another dialog, as
                                // Rating's prompts do, the new one is shown while this one is
                                // still up, and if it throws, dismiss is never reached and this
                                // dialog stays open.
                                runnablebtn01.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btn02),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                finalNoRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Builds exactly the same dialog as messageTwoButtons, with the same icon, colors, null
     * handling and run-then-dismiss order; a change made to one of the two is not reflected in the
     * other.
     */
    public static void messageInfoTwoButtons(final Context context, final int title, final int message, final int btn01, final int btn02, final Runnable runnablebtn01, Runnable runnablebtn02) {
        final Runnable finalNoRunnable = runnablebtn02 == null ? new Runnable() {
            @Override
            public void run() {
            }
        } : runnablebtn02;
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage(context.getResources().getString(message))
                .addButton(
                        context.getResources().getString(btn01),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                runnablebtn01.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btn02),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                finalNoRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Same as messageTwoButtons except that the header icon is customIcon, a drawable or mipmap
     * resource id passed straight to setIcon.
     */
    public static void messageTwoButtonsCustomIcon(final Context context, final int title, final int message, final int btn01, final int btn02, int customIcon, final Runnable runnablebtn01, Runnable runnablebtn02) {
        final Runnable finalNoRunnable = runnablebtn02 == null ? new Runnable() {
            @Override
            public void run() {
            }
        } : runnablebtn02;
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(customIcon)
                .setMessage(context.getResources().getString(message))
                .addButton(
                        context.getResources().getString(btn01),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                runnablebtn01.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btn02),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                finalNoRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Same flow as messageTwoButtons, but the no button gets a colorRedDark background instead of
     * colorBoardDark.
     */
    public static void messageYesNo(Context context, final int title, final int message, final int btnYes, final int btnNo, final Runnable yesRunnable, Runnable noRunnable) {
        // As in the other two-button dialogs, a null noRunnable becomes a no-op so the no button
        // just closes; yesRunnable is always called as given.
        final Runnable finalNoRunnable = noRunnable == null ? new Runnable() {
            @Override
            public void run() {
            }
        } : noRunnable;
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage(context.getResources().getString(message))
                .addButton(
                        context.getResources().getString(btnYes),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                yesRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btnNo),
                        R.color.pdlg_color_white,
                        R.color.colorRedDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                finalNoRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Three buttons, added in the order btn1, btn2, btn3, all on colorBoardDark; none of the three
     * runnables gets a null substitute, so each one must be non-null.
     */
    public static void messageThreeButtons(Context context, final int title, final int message, final int btn1, final int btn2, final int btn3, final Runnable runnableBtn01, final Runnable runnableBtn02, final Runnable runnableBtn03) {
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage(context.getResources().getString(message))
                .addButton(
                        context.getResources().getString(btn1),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                runnableBtn01.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btn2),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                runnableBtn02.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btn3),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                runnableBtn03.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Single-button dialog; okRunnable runs and then the dialog is dismissed, so a non-null
     * Runnable is needed even when the button should only close.
     */
    public static void messageOK(Context context, final int title, final int message, final int btnOK, final Runnable okRunnable) {
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage(context.getResources().getString(message))
                .addButton(
                        context.getResources().getString(btnOK),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                okRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Overload of messageYesNo taking already-resolved title and message strings, for text built
     * at run time; the button labels are still resource ids, and the no button uses the library's
     * pdlg_color_red rather than colorRedDark.
     */
    public static void messageYesNo(Context context, String title, String message, int btnYes, int btnNo, final Runnable yesRunnable, Runnable noRunnable) {
        final Runnable finalNoRunnable = noRunnable == null ? new Runnable() {
            @Override
            public void run() {
            }
        } : noRunnable;
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(title)
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage(message)
                .addButton(
                        context.getResources().getString(btnYes),
                        R.color.pdlg_color_white,
                        R.color.colorBoardDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                yesRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .addButton(
                        context.getResources().getString(btnNo),
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_red,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                finalNoRunnable.run();
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Informational dialog with no buttons: the info icon is tinted colorBoardDark, and nothing in
     * this method ever calls dismiss on it.
     */
    public static void messageAlert(Context context, int title, int message) {
        PrettyDialog pDialog = new PrettyDialog(context);
        pDialog
                .setTitle(context.getResources().getString(title))
                .setIcon(R.drawable.pdlg_icon_info, R.color.colorBoardDark, null)
                .setMessage(context.getResources().getString(message))
                .show();
    }

    /**
     * Sets Toasty's shared success color to colorPrimary; apply() stores it in the shared config,
     * so it affects successToast calls made after this, not toasts already shown.
     */
    public static void toastConfig(Context context) {
        Toasty.Config.getInstance().setSuccessColor(context.getResources().getColor(R.color.colorPrimary)).apply();
    }

    /**
     * Success toast with its icon on (last argument true) for a string resource id; the String
     * overload below does the same for text built at run time.
     */
    public static void successToast(Context context, int stringId) {
        Toasty.success(context, context.getResources().getString(stringId), Toast.LENGTH_SHORT, true).show();
    }

    public static void successToast(Context context, String message) {
        Toasty.success(context, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Info toast with its icon on; the int overload below resolves a resource id first and is
     * otherwise the same.
     */
    public static void infoToast(Context context, String message) {
        Toasty.info(context, message, Toast.LENGTH_SHORT, true).show();
    }

    public static void infoToast(Context context, int stringId) {
        Toasty.info(context, context.getResources().getString(stringId), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Error-styled toast with the icon turned off (false); it takes raw text only and has no
     * resource-id form.
     */
    public static void errorDebugToast(Context context, String message) {
        Toasty.error(context, message, Toast.LENGTH_SHORT, false).show();
    }

    /**
     * Plain Toasty.normal toast, with no type styling and no icon argument, for raw text.
     */
    public static void infoDebugToast(Context context, String message) {
        Toasty.normal(context, message, Toast.LENGTH_SHORT).show();
    }

}
