/*
 * Loads the teacher-list reply into MyTeacherActivity. The raw JSON is parsed into MyTeacherBean
 * and kept on the activity. Its message and data then decide whether the adapter is filled, the
 * no-data layout with its own message appears, or the network-error layout is shown.
 */
package com.cylarel.app.view.activity;

import android.util.Log;

import com.cylarel.app.bean.MyTeacherBean;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

class TeacherListCallback extends BaseCallback{
    final MyTeacherActivity activity;

    TeacherListCallback(MyTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleTeacherResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        // A failed request skips parsing and shows the network-error layout directly.
        Log.i("result=","============="+e);
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
    public void handleTeacherResponse(String result){
        Log.i("result=","============="+result);
        Gson gson=new Gson();
        try {
            activity.teacherBean=gson.fromJson(result, MyTeacherBean.class);
        } catch (JsonParseException e) {
            // Setting the bean to null means a reply that cannot be parsed is never taken for the
            // list from an earlier load.
            activity.teacherBean=null;
        }
        // Success is judged by the message text "OK", not by a code; an empty reply, which Gson
        // reads as null, also ends in the network-error layout.
        if(activity.teacherBean!=null && "OK".equals(activity.teacherBean.getMessage())){
            if(activity.teacherBean.getData()!=null && activity.teacherBean.getData().size()>0){
                activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                activity.adapter.setData(activity.teacherBean.getData());
            }else{
                activity.mErrorLayout.setErrorType(EmptyLayout.NODATA);
                activity.mErrorLayout.setErrorMessage("亲~，您还没有老师哦！");
            }
        }else{
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
