package com.selnorel.infodelivery.client.android.camera.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.selnorel.infodelivery.client.camera.api.ImageCaptureListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * An helper activity to launch android camera and to get the captured image
 * information. Return/Handle of image information takes place in callback
 * implementation
 * 
 */
public class CameraHelperActivity extends Activity {

	
	/**
	 * onActivityResult handles the result only when this code comes back.
	 */
	private static final int IMAGE_REQUEST_CODE = 1000;
    private static final int MEDIA_TYPE_VIDEO = 2;
    private static final int MEDIA_TYPE_IMAGE = 2000;
    /**
     * Static, so it is shared by every instance: getOutputMediaFile writes it and onActivityResult
     * reads it through getImagePath.
     */
    private static String imagePath = null;
    
    private Uri fileUri = null;

    Intent intent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      // The intent field is assigned straight after the camera launch, which is still before
      // onActivityResult can run, because the result is delivered later.
      takePicture();
      intent = getIntent();
    }
    
    public void takePicture() {
    	
    	// Reset so that a failed directory creation leaves null here instead of the path from an
    	// earlier capture.
    	imagePath= null;
    	 // create Intent to take a picture and return control to the calling application
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

	    fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); // create a file to save the image
	    // Without a file to save into, no picture is taken.
	    if (fileUri == null) {
	        Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
	        finish();
	        return;
	    }
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name

	    // set the quality
	    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

	    // start the image capture Intent
	    startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
    /** Create a file Uri for saving an image or video */
    private static Uri getOutputMediaFileUri(int type){
          File mediaFile = getOutputMediaFile(type);
          return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
    	File mediaFile=null;
        // Files go under <external storage>/extmedia/image.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/extmedia", "image");
        
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            System.out.println("mediaStorageDir FAILED CREATION: "+ mediaStorageDir);
        } else {

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            
            // The image name is fixed as IMG_1.jpg, so each capture replaces the previous file;
            // only video names carry the timestamp.
            if (type == MEDIA_TYPE_IMAGE){
            	mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ "1"+".jpg");
            } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
            } else {
                // An unknown type yields null and leaves imagePath untouched.
                return mediaFile;
            }
            
            System.out.println("mediaFile: " + mediaFile);
            // Recorded so onActivityResult can open the file the camera app writes to
            // EXTRA_OUTPUT.
            imagePath = mediaFile.getPath();
        }
        
 
        return mediaFile;
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
          // Both the request code and RESULT_OK must match before the file is read.
          if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE){
                	//required to send the image to the registered listeners
                	try {
                          File imageFile = new File (getImagePath());

                          // The length is narrowed to int, so the whole image must fit in one
                          // array.
                          int fileLength =(int)imageFile.length();

                       byte [] imageData = new byte [fileLength]; 

                       BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(imageFile), imageData.length);

                       // reads up to byte array size into byte array.
                       inputStream.read(imageData,0,imageData.length);
                       inputStream.close();
                       
                       // The listener is the Parcelable that Camera.takePicture put into the
                       // launching intent, and it must implement ImageCaptureListener.
                       Parcelable imageCallback =intent.getParcelableExtra(Camera.KEY);
                       ((ImageCaptureListener)imageCallback).handleImageData(imageData);
                   
                          } catch(Exception e) {
                           // Any failure while reading or delivering is only printed; the method
                           // still shows its toast and finishes.
                           e.printStackTrace();
                          }
                    // Image data  taken from camera has been sent to listeners 
                    Toast.makeText(this, "Picture was taken", Toast.LENGTH_SHORT).show();
          } else if (resultCode == RESULT_CANCELED){
                // User cancelled the image capture
                Toast.makeText(this, "Picture was not taken due to cancellation", Toast.LENGTH_SHORT).show();
          } else {
                // Image capture failed, advise user
                Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
          }

          //close the activity
          finish();
          
    }
    /**
     * Path of the last file created, or null if none was created since the last capture began.
     */
    public static String getImagePath() {
          return imagePath;  
    }
  
}
