package cn.pelvomex.tools.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain progress dialog; hide() keeps the instance so it can be shown again.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
