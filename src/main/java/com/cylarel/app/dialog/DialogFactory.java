/*
 * Static helpers that build CommonDialog and LoadingDialog instances with preset styles; none of
 * them shows the dialog. The wait-dialog helpers catch any Exception, print it and return whatever
 * was built. That is null when construction failed, or a partly configured dialog when a later
 * step failed, so callers should check for null.
 */
package com.cylarel.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.update.StringUtils;

public class DialogFactory {
    /**
     * Creates a standard Dialog 
     * Just call the show method on this to show it.
     */
    public static CommonDialog createDialog(final Context context){  
        return new CommonDialog(context, R.style.dialog_common);
    }
    
    public static CommonDialog createDialogNotCanceledOnTouch(final Context context){
        CommonDialog dialog = createDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    
    public static LoadingDialog createWaitDialog(final Activity activity, final int messageResId){
        LoadingDialog dialog = null;
        try{
            dialog = new LoadingDialog(activity ,R.style.dialog_waiting);
            dialog.setMessage(messageResId);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return dialog;
    }

    public static LoadingDialog createWaitDialog(final Activity activity, final String message){
        LoadingDialog dialog = null;
        try{
            dialog = new LoadingDialog(activity ,R.style.dialog_waiting);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Height is fixed at 80dp and width at 80% of AppContext.screenWidth; for example, a
            // screen width of 1080 gives 864.
            params.height = StringUtils.dp2px(activity, 80);
            params.width = (int) (AppContext.screenWidth * 0.8);
            window.setAttributes(params);
            dialog.setMessage(message);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return dialog;
    }

    /**创建一个可以手动取消的等待框
     */
    public static LoadingDialog createCancelableWaitDialog(final Activity activity, final String message){
        LoadingDialog dialog = null;
        try{
            dialog = new LoadingDialog(activity ,R.style.dialog_waiting);
            dialog.setMessage(message);
            // This makes back cancel this wait dialog; the other helpers leave LoadingDialog's own
            // cancelable setting.
            dialog.setCancelable(true);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return dialog;
    }
}
