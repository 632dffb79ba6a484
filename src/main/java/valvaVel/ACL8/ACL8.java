/*
 * Shows a camera preview in a B4A panel and exposes settings of the legacy android.hardware.Camera
 * API. Initialize adds a SurfaceView sized to the panel and, if no camera is open, opens one on a
 * background thread. "<event>_ready" is raised once both the surface exists and the camera is
 * open. The camera lives in a static field, so all instances share it and it stays open across
 * Initialize calls until Release. The setting methods read Camera.Parameters, change one value and
 * write them back, so they need an open camera. TakePicture hands the JPEG bytes to
 * "<event>_picturetaken".
 */
package valvaVel.ACL8;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@BA.Author("ExampleDev")
@BA.ShortName("AdvancedCamera")
@BA.ActivityObject
public class ACL8 {
	
	/**
	 * Static, so a camera opened by one instance is seen by every instance, and Initialize skips
	 * opening when one is already held.
	 */
	private static Camera c;
	private SurfaceView sv;
	
	private BA ba;
	
	private String eventName;
	
	/**
	 * Counts the two conditions for readiness: surface created and camera open. Whichever step
	 * raises the count to 2 fires "_ready", so the order in which they finish does not matter.
	 * Example: the surface is created first and gives 1, then the camera opens and gives 2, and
	 * the event fires from the worker thread.
	 */
	private AtomicInteger readyCount = new AtomicInteger();
	
	public void Initialize(final BA ba , ViewGroup Panel, String EventName) {

		this.ba = ba;
		
		// Reset so that a repeated Initialize on the same object counts from zero again.
		readyCount.set(0);
		
		// Lowercased once; every event name is this prefix plus a suffix such as "_ready".
		this.eventName = EventName.toLowerCase(BA.cul);
		
		sv = new SurfaceView(ba.context);
		
		// The view sits at the panel's top-left and takes the panel's layout-param width and
		// height. These are pixel sizes only when the panel was given explicit dimensions.
		BALayout.LayoutParams lp = new BALayout.LayoutParams(0, 0, Panel.getLayoutParams().width, Panel.getLayoutParams().height);
		Panel.addView(sv , lp);
		
		// A camera still open from an earlier Initialize already counts as one condition, so only
		// surfaceCreated is left to wait for.
		if (c != null) readyCount.set(1);
		
		// Push-buffer surfaces were required for camera preview on early Android versions; later
		// versions ignore this setting.
		sv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer to the panel size rather than letting it follow the view's
		// measured size.
		sv.getHolder().setFixedSize(Panel.getLayoutParams().width, Panel.getLayoutParams().height);
		
		sv.getHolder().addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {}
			
			@Override
			public void surfaceCreated(final SurfaceHolder holder) {
				
				// Runs on the UI thread, so raiseEvent can be called directly here.
				if (readyCount.addAndGet(1) == 2)
					ba.raiseEvent(null, eventName + "_ready", true);
				
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
		});
		
		// Camera.open can take a while, so it runs off the UI thread through submitRunnable.
		if (c == null) {
			
			BA.submitRunnable(new Runnable() {

				@Override
				public void run() {
					try {
						
						// Opens the first back-facing camera and stores it in the shared static
						// field.
						c = Camera.open();
						
						// This runs on the worker thread, so the event goes through
						// raiseEventFromDifferentThread to reach the B4A code.
						if (readyCount.addAndGet(1) == 2)
							ba.raiseEventFromDifferentThread(null, ACL8.this, -1, eventName + "_ready", false, new Object[] {true});
						
					} catch (Exception e) {
						// On failure the view is removed on the UI thread, which alone may change
						// views, and any camera is dropped; then "_ready" is raised with false.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Release();
							}
						});
						// readyCount is not advanced on failure. surfaceCreated can then reach at
						// most 1, so it never raises a second "_ready" with true for this attempt.
						ba.raiseEventFromDifferentThread(null, ACL8.this, -1, eventName + "_ready", false, new Object[] {false});
					}
				}
				
			}, this, -1);
			
		}
		
	}
	
	/**
	 * Call only after "_ready" reported true; setPreviewDisplay throws IOException if the surface
	 * cannot be used.
	 */
	public void StartPreview() throws IOException {
		
		c.setPreviewDisplay(sv.getHolder());
		c.startPreview();
		
	}
	
	/**
	 * The null check makes this do nothing once Release has dropped the camera.
	 */
	public void StopPreview() {
		
		if (c != null)
			c.stopPreview();
		
	}
	
	/**
	 * Removes the preview view from its parent and releases the shared camera. Each step is
	 * null-guarded, so a second call does nothing. Camera methods need a new Initialize
	 * afterwards.
	 */
	public void Release() {
		
		if (sv != null) {
			
			ViewGroup vg = (ViewGroup) sv.getParent();
			vg.removeView(sv);
			
			sv = null;
			
		}
		
		if (c != null) {
			
			c.release();
			c = null;
			
		}
		
	}
	public void TakePicture () {
		
		// Only the JPEG callback is supplied; the shutter and raw callbacks are null. The preview
		// stops after a picture is taken, so StartPreview must run again before the next shot.
		c.takePicture(null, null, new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// The byte array is the compressed JPEG image, passed unchanged to the event.
				ba.raiseEvent(null, eventName + "_picturetaken", data);
			}
		});
		
	}
	/**
	 * Writes the raw "camera-id" key into the parameters. The Camera object itself is not
	 * reopened, so the effect depends on the device driver.
	 */
	public void CameraBack () {
		Camera.Parameters params = c.getParameters();
		params.set("camera-id", 1);
		c.setParameters(params);
	}
	
	public void CameraFront () {
		Camera.Parameters params = c.getParameters();
		params.set("camera-id", 2);
		c.setParameters(params);
	}
	/**
	 * setDisplayOrientation rotates only the on-screen preview, not the saved JPEG. The parameters
	 * are read and written back unchanged.
	 */
	public void OriPortrait () {
		Camera.Parameters params = c.getParameters();
		c.setDisplayOrientation(90);
		c.setParameters(params);
	}
	
	public void OriLandscape () {
		Camera.Parameters params = c.getParameters();
		c.setDisplayOrientation(0);
		c.setParameters(params);
	}
	/**
	 * @param value
	 * 
	 * Sets Exposure Compensation, number between getgetMinExposureCompensation() & getgetMaxExposureCompensation()
	 */
	public void setsetExposureCompensation (int value) {
		Camera.Parameters params = c.getParameters();
		params.setExposureCompensation(value);
		// setParameters throws a RuntimeException when the driver rejects a value, which applies
		// to every setter here.
		c.setParameters(params);
	}
	public void setsetISOValue (int value) {
		Camera.Parameters params = c.getParameters();
		// Writes the raw "iso" key, whose accepted values depend on the device.
		params.set("iso", value);
		c.setParameters(params);
	}
	/**
	 * Sets picture size, a value of getgetSupportedPictureSize();
	 */
	public void PictureSize (int width , int height ) {
		Camera.Parameters params = c.getParameters();
		params.setPictureSize(width , height);
		c.setParameters(params);
	}
	/*
	 * Sets Zoom, check support with isZoomSupported()
	 */
	public void setsetZoom (int value) {
		Camera.Parameters params = c.getParameters();
		String zoomSupportedString = params.get("zoom-supported");
		// Only a key reading something other than "true" skips the change; a missing key falls
		// through. Example: "false" returns early, while null goes on to set the zoom. The value
		// should lie from 0 to getgetMaxZoom.
		if (zoomSupportedString != null && !Boolean.parseBoolean(zoomSupportedString)) return ;
		params.setZoom(value);
		c.setParameters(params);
	}
	public int getgetMaxZoom ()
	{
		Camera.Parameters params = c.getParameters();
		return params.getMaxZoom();
	}	
	public int getgetMaxExposureCompensation () {
		Camera.Parameters params = c.getParameters();
		return params.getMaxExposureCompensation();
	}
	public int getgetMinExposureCompensation () {
		Camera.Parameters params = c.getParameters();
		return params.getMinExposureCompensation();
	}
	/**
	 * Each getter reads the camera's parameters at call time, so it reflects the latest
	 * setParameters call. The colour-effect, scene, white-balance, flash and antibanding lists are
	 * null when the device does not support that setting.
	 */
	public List<String> getgetSupportedColourEffect () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedColorEffects();
	}
	public String getgetCurrentColourEffect () {
		Camera.Parameters params = c.getParameters();
		return params.getColorEffect();
	}
	public List<String> getgetSupportedFocusMode () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedFocusModes();
	}
	public String getgetCurrentFocusMode () {
		Camera.Parameters params = c.getParameters();
		return params.getFocusMode();
	}	
	public List<Camera.Size> getgetSupportedPictureSize () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedPictureSizes();
	}
	public Camera.Size getgetCurrentPictureSize () {
		Camera.Parameters params = c.getParameters();
		return params.getPictureSize();
	}	
	public List<String> getgetSupportedSceneMode () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedSceneModes();
	}
	public String getgetCurrentSceneMode () {
		Camera.Parameters params = c.getParameters();
		return params.getSceneMode();
	}
	public List<String> getgetSupportedWhiteBalance () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedWhiteBalance();
	}
	public String getgetCurrentWhiteBalance () {
		Camera.Parameters params = c.getParameters();
		return params.getWhiteBalance();
	}	
	public List<String> getgetSupportedFlashMode () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedFlashModes();
	}
	public String getgetCurrentFlashMode () {
		Camera.Parameters params = c.getParameters();
		return params.getFlashMode();
	}
	public List<String> getgetSupportedAntibanding () {
		Camera.Parameters params = c.getParameters();
		return params.getSupportedAntibanding();
	}
	public String getgetCurrentAntibanding () {
		Camera.Parameters params = c.getParameters();
		return params.getAntibanding();
	}
	public void setQuality (int quality) {
		Camera.Parameters params = c.getParameters();
		params.setJpegQuality(quality);
		c.setParameters(params);
	}
	/**
	 * A missing "zoom-supported" key counts as supported, matching the check in setsetZoom.
	 */
	public boolean isZoomSupported() {
		String zoomSupportedString = c.getParameters().get("zoom-supported");
		return zoomSupportedString == null || Boolean.parseBoolean(zoomSupportedString);
	}
	public void FlashAuto () {
		Camera.Parameters params = c.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
		c.setParameters(params);
	}
	/**
	 * Torch mode keeps the light on continuously rather than firing only with the shot.
	 */
	public void FlashOn () {
		Camera.Parameters params = c.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		c.setParameters(params);
	}
	public void FlashOff () {
		Camera.Parameters params = c.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		c.setParameters(params);
	}
	/**
	 * Only the five exact uppercase names match; any other string, including lowercase, leaves the
	 * settings unchanged. For MACRO and AUTO, an autofocus run starts before the new mode is
	 * written. autoFocus is only valid while the preview is running.
	 */
	public void setsetFocusMode(String Focusmode)
	{
		Camera.Parameters params = c.getParameters();
		if ("MACRO".equals(Focusmode)){
			c.autoFocus(mAutofocusCallback);
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
			c.setParameters(params);
		}
		if ("INFINITY".equals(Focusmode)){
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
			c.setParameters(params);
		}
		if ("FIXED".equals(Focusmode)){
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
			c.setParameters(params);
		}
		if ("AUTO".equals(Focusmode)){
			c.autoFocus(mAutofocusCallback);
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			c.setParameters(params);
		}
		if ("EDOF".equals(Focusmode)){
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
			c.setParameters(params);
		}
	}
	/**
	 * Matching is by exact uppercase name, with one parameter write per match; an unknown name
	 * changes nothing.
	 */
	public void setsetSceneMode(String SceneMode)
	{
		Camera.Parameters params = c.getParameters();
		if ("ACTION".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_ACTION);
			c.setParameters(params);
		}
		if ("AUTO".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
			c.setParameters(params);
		}
		if ("BEACH".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_BEACH);
			c.setParameters(params);
		}
		if ("CANDLELIGHT".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_CANDLELIGHT);
			c.setParameters(params);
		}
		if ("FIREWORKS".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_FIREWORKS);
			c.setParameters(params);
		}
		if ("LANDSCAPE".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_LANDSCAPE);
			c.setParameters(params);
		}
		if ("NIGHT".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT);
			c.setParameters(params);
		}
		if ("PARTY".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_PARTY);
			c.setParameters(params);
		}
		if ("PORTRAIT".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
			c.setParameters(params);
		}
		if ("SNOW".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_SNOW);
			c.setParameters(params);
		}
		if ("STEADYPHOTO".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
			c.setParameters(params);
		}
		if ("SUNSET".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_SUNSET);
			c.setParameters(params);
		}
		if ("THEATRE".equals(SceneMode)){
			params.setSceneMode(Camera.Parameters.SCENE_MODE_THEATRE);
			c.setParameters(params);
		}
		
	}
	/**
	 * Names carry the "ANTIBANDING_" prefix here, unlike the other setters; an unknown name
	 * changes nothing.
	 */
	public void setsetAntibanding(String Antibanding){
		Camera.Parameters params = c.getParameters();
		if ("ANTIBANDING_50HZ".equals(Antibanding)){
			params.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
			c.setParameters(params);
		}
		if ("ANTIBANDING_60HZ".equals(Antibanding)){
			params.setAntibanding(Camera.Parameters.ANTIBANDING_60HZ);
			c.setParameters(params);
		}
		if ("ANTIBANDING_AUTO".equals(Antibanding)){
			params.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
			c.setParameters(params);
		}
		if ("ANTIBANDING_OFF".equals(Antibanding)){
			params.setAntibanding(Camera.Parameters.ANTIBANDING_OFF);
			c.setParameters(params);
		}
	}
	/**
	 * Uses exact uppercase effect names. Check getgetSupportedColourEffect first, since the device
	 * may offer only some of them.
	 */
	public void setsetColourEffect(String Effect){
		 Camera.Parameters params = c.getParameters();
		 if ("AQUA".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_AQUA);
			 c.setParameters(params);
		 }
		 if ("BLACKBOARD".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_BLACKBOARD);
			 c.setParameters(params);
		 }
		 if ("MONO".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_MONO);
			 c.setParameters(params);
		 }	
		 if ("NEGATIVE".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
			 c.setParameters(params);
		 }
		 if ("NONE".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_NONE);
			 c.setParameters(params);
		 }
		 if ("POSTERIZE".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_POSTERIZE);
			 c.setParameters(params);
		 }
		 if ("SEPIA".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
			 c.setParameters(params);
		 }
		 if ("SOLARIZE".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_SOLARIZE);
			 c.setParameters(params);
		 }
		 if ("WHITEBOARD".equals(Effect)){
			 params.setColorEffect(Camera.Parameters.EFFECT_WHITEBOARD);
			 c.setParameters(params);
		 }
	}
	/**
	 * Same pattern: exact uppercase names, one write per match, and unknown names ignored.
	 */
	public void setsetWhiteBalance(String Balance){
		Camera.Parameters params = c.getParameters();
 		if ("AUTO".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
 	  		c.setParameters(params);
 		}
 		if ("CLOUDY_DAYLIGHT".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
 	  		c.setParameters(params);
 		}
 		if ("DAYLIGHT".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
 	  		c.setParameters(params);
 		}
 		if ("FLUORESCENT".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
 	  		c.setParameters(params);
 		}
 		if ("INCANDESCENT".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
 	  		c.setParameters(params);
 		}
 		if ("SHADE".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_SHADE);
 	  		c.setParameters(params);
 		}
 		if ("TWILIGHT".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_TWILIGHT);
 	  		c.setParameters(params);
 		}
 		if ("WARM_FLUORESCENT".equals(Balance)){
 	  		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT);
 	  		c.setParameters(params);	
 		}
	}
	/**
	 * Passed to autoFocus, which needs a callback; both the success flag and the camera are
	 * ignored.
	 */
	Camera.AutoFocusCallback mAutofocusCallback = new Camera.AutoFocusCallback() {
	    public void onAutoFocus(boolean success, Camera camera) {
	        
	    }
	};
}
