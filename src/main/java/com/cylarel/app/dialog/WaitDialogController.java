/*
 * The contract for showing a LoadingDialog with default, string or string-resource text, returning
 * it, and for hiding it.
 */
package com.cylarel.app.dialog;

public interface WaitDialogController {
    public abstract LoadingDialog showWaitDialog();
    
    public abstract LoadingDialog showWaitDialog(String message);
    
    public abstract LoadingDialog showWaitDialog(int resid);
    
    public abstract void hideWaitDialog();
    
}
