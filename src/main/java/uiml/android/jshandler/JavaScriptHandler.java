/*
 * Gives script code access to the host activity. info logs a message and shows it as a long toast,
 * and getInfo reads the text of an EditText by its view id.
 */
package uiml.android.jshandler;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class JavaScriptHandler {
	private Activity context = null ;
	private String tag = "JavaScripHandler" ;
	public JavaScriptHandler(Activity context){
		this.context = context;
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			 m.getData().getString("msg");
		}
	};

	public Activity getActivity(){
		return context;
	}
	public void info(String s) 
	{
		Log.d("hello", s);
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
		// The message is also posted to the handler, which is bound to the looper of the thread
		// that built this object.
		Message m = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("msg", s);
		m.setData(bundle);
		handler.sendMessage(m);
	 }

	public String getInfo(int id) 
	{
		// The id must name an EditText in the activity's current layout.
		EditText t =  (EditText) this.context.findViewById(id);
		return "" +t.getText();
	}

}
