package libs.mjn.prettydialog;

/**
 * Stand-in for PrettyDialog's click callback: called when its button or icon is clicked.
 */
public interface PrettyDialogCallback {
    void onClick();
}
