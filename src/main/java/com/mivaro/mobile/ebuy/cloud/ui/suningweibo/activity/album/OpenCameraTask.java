package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class OpenCameraTask extends AsyncTask {
    final CaptureVideoActivity activity;

    OpenCameraTask(CaptureVideoActivity ac) {
        activity = ac;
    }

    /**
     * The Object-typed overrides forward to the typed overloads, because this raw AsyncTask is
     * seen by the framework through Object signatures (its parameters come as an Object[]).
     */
    @Override
    protected Object doInBackground(Object... params)
    {
        return doInBackground(new Void[0]);
    }

    protected Camera doInBackground(Void... params)
    {
        Camera camera;
        try
        {
            // A RuntimeException while acquiring the camera is logged and turned into a null
            // result, which onPostExecute treats as failure.
            camera = activity.openCamera(activity.cameraIndex);
        }
        catch (RuntimeException e)
        {
            LogUtil.logError("CaptureVideoActivity", (new StringBuilder()).append("Failed to get camera").append(e).toString());
            return null;
        }
        return camera;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onPostExecute((Camera)obj);
    }

    protected void onPostExecute(Camera camera)
    {
        if (camera == null)
        {
            // The toast shows when the camera could not be acquired.
            Toast.makeText(activity, "\u65E0\u6CD5\u5F55\u50CF", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            activity.attachPreview(camera);
            return;
        }
    }

    @Override
    protected void onProgressUpdate(Object... params)
    {
        onProgressUpdate((Void[])params);
    }

    protected void onProgressUpdate(Void... params)
    {
    }
}
