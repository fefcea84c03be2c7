/*
 * Shows toasts through one shared Toast, so repeated calls change its text instead of stacking new
 * toasts.
 */
package com.jaldeza.ota.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast=null;
    private static long preTime=0;//上一次显示Toast的时间
    private static long curTime;//当前系统时间，用于记录要显示Toast的时间
    private static String oldMsg;//上一次显示的内容，用于和当前要Toast的内容对比

    /**
     * Resolves the string resource and hands it to the String overload.
     */
    public static void showToast(Context context,int msgId,boolean visible){
        String msg= context.getResources().getString(msgId);
        showToast(context,msg,visible);
    }

    public static void showToast(Context context,String msg,boolean visible){

        // The duration is fixed when the toast is created, long when visible is true and short
        // otherwise. Later calls ignore visible.
        if(toast==null){
            if(visible){
                toast= Toast.makeText(context,msg,Toast.LENGTH_LONG);
            }else {
                toast= Toast.makeText(context,msg,Toast.LENGTH_SHORT);
            }
            toast.show();
            preTime=System.currentTimeMillis();
        }else{
            curTime=System.currentTimeMillis();
            // Different text replaces the old text and is shown at once. The same text is shown
            // again only if the clock has moved past the stored time.
            if(msg.equals(oldMsg)){
                //相同内容仅在距上次显示有时间间隔时再次显示
                if(curTime-preTime>0){
                    toast.show();
                }
            }else{
                oldMsg=msg;
                toast.setText(msg);
                toast.show();
            }
        }
        preTime=curTime;

    }

}
