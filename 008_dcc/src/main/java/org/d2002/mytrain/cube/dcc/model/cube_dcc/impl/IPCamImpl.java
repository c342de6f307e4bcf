/*
 * EMF camera subtype that adds one attribute, a video URL string, under feature ID 2. Its
 * reflective methods handle ID 2 and pass every other ID to CameraImpl. toString appends the URL
 * after the superclass text unless the object is a proxy.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.IPCam;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class IPCamImpl extends CameraImpl implements IPCam {

	protected IPCamImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.IP_CAM;
	}

	protected static final String VIDEO_URL_EDEFAULT = null;

	protected String videoURL = VIDEO_URL_EDEFAULT;

	public String getVideoURL() {
		return videoURL;
	}

	/**
	 * The old value is captured before the overwrite for the SET notification. It is sent on every
	 * call when listeners exist, even if the URL is unchanged.
	 */
	public void setVideoURL(String newVideoURL) {
		String oldVideoURL = videoURL;
		videoURL = newVideoURL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2,
					oldVideoURL, videoURL));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getVideoURL();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setVideoURL((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				setVideoURL(VIDEO_URL_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				// With a null default, any non-null URL counts as set. eUnset restores null.
				return VIDEO_URL_EDEFAULT == null ? videoURL != null : !VIDEO_URL_EDEFAULT.equals(videoURL);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (videoURL: ");
		result.append(videoURL);
		result.append(')');
		return result.toString();
	}

}
