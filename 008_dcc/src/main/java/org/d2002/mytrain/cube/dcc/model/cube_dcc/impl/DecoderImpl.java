/*
 * EMF model object for a DCC decoder. Speed, direction, function state, video, image and camera
 * are kept in fields here, and setters send SET notifications when listeners are attached.
 * Address, user ID, acceleration, deceleration, the three speed-curve values and the manufacturer
 * values have no field here: they are read and written through DerivedFeature objects that
 * DccHelper builds for this decoder. The reflective eGet, eSet, eUnset and eIsSet methods map
 * feature IDs 3 to 21 onto these accessors and pass any other ID to FolderItemImpl. getCV(int)
 * finds or creates the configuration variable with a given number and caches it by number.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import java.util.Collection;
import java.util.HashMap;

import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.controller.util.DerivedFeature;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Camera;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class DecoderImpl extends FolderItemImpl implements Decoder {

	/**
	 * Field initializers, including the DerivedFeature objects that receive this, run after
	 * super() returns and before the rest of the constructor.
	 */
	protected DecoderImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.DECODER;
	}

	/**
	 * A null default means eUnset passes null to the derived feature, and eIsSet reports the
	 * address as set whenever getAddress() is non-null.
	 */
	protected static final String ADDRESS_EDEFAULT = null;

	/**
	 * There is one derived feature per decoder, created during instance initialization. setAddress
	 * sends no notification itself, so any change event must come from the derived feature.
	 */
	private DerivedFeature<DecoderImpl, String> addressDF = DccHelper.createDecoderAddressDerivedFeature(this);
	
	public String getAddress() {
		return addressDF.getValue();
	}

	public void setAddress(String newAddress) {
		addressDF.setValue(newAddress);
	}

	protected static final int SPEED_EDEFAULT = 0;

	protected int speed = SPEED_EDEFAULT;

	public int getSpeed() {
		return speed;
	}

	/**
	 * The old value is captured before the overwrite so the notification carries both values.
	 * Feature ID 4 must match case 4 in eGet, eSet, eUnset and eIsSet. A notification is sent even
	 * when the value does not change.
	 */
	public void setSpeed(int newSpeed) {
		int oldSpeed = speed;
		speed = newSpeed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4,
					oldSpeed, speed));
	}

	protected static final DccDirection DIRECTION_EDEFAULT = DccDirection.UNDEFINED;

	protected DccDirection direction = DIRECTION_EDEFAULT;

	public DccDirection getDirection() {
		return direction;
	}

	public void setDirection(DccDirection newDirection) {
		DccDirection oldDirection = direction;
		// Null is stored as UNDEFINED, so direction is never null. eIsSet can then compare it
		// against the default by identity.
		direction = newDirection == null ? DIRECTION_EDEFAULT : newDirection;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5,
					oldDirection, direction));
	}

	protected static final int FUNCTION_STATE_EDEFAULT = 0;

	protected int functionState = FUNCTION_STATE_EDEFAULT;

	public int getFunctionState() {
		return functionState;
	}

	public void setFunctionState(int newFunctionState) {
		int oldFunctionState = functionState;
		functionState = newFunctionState;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6,
					oldFunctionState, functionState));
	}

	protected EList<DecoderFunctionDescription> functionDescription;

	/**
	 * The list is created lazily on first access. As an EObjectContainmentEList under feature 7,
	 * it makes each added description contained by this decoder.
	 */
	public EList<DecoderFunctionDescription> getFunctionDescription() {
		if (functionDescription == null) {
			functionDescription = new EObjectContainmentEList<DecoderFunctionDescription>(DecoderFunctionDescription.class, this, 7);
		}
		return functionDescription;
	}

	protected ExternalResourceDescriptor image;

	/**
	 * If the stored reference is an unresolved proxy, it is resolved and the field is replaced. A
	 * RESOLVE notification is sent only when resolution yields a different object. basicGetImage
	 * returns the raw, possibly unresolved value.
	 */
	public ExternalResourceDescriptor getImage() {
		if (image != null && image.eIsProxy()) {
			InternalEObject oldImage = (InternalEObject)image;
			image = (ExternalResourceDescriptor)eResolveProxy(oldImage);
			if (image != oldImage) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 8, oldImage, image));
			}
		}
		return image;
	}

	public ExternalResourceDescriptor basicGetImage() {
		return image;
	}

	/**
	 * The image reference is one-way: no inverse call is made on the descriptor.
	 */
	public void setImage(ExternalResourceDescriptor newImage) {
		ExternalResourceDescriptor oldImage = image;
		image = newImage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8,
					oldImage, image));
	}

	protected CommandStation programmingCommandStation;

	public CommandStation getProgrammingCommandStation() {
		if (programmingCommandStation != null && programmingCommandStation.eIsProxy()) {
			InternalEObject oldProgrammingCommandStation = (InternalEObject)programmingCommandStation;
			programmingCommandStation = (CommandStation)eResolveProxy(oldProgrammingCommandStation);
			if (programmingCommandStation != oldProgrammingCommandStation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 9, oldProgrammingCommandStation, programmingCommandStation));
			}
		}
		return programmingCommandStation;
	}

	public CommandStation basicGetProgrammingCommandStation() {
		return programmingCommandStation;
	}

	/**
	 * Only the local field is updated, and the SET notification is appended to msgs, or becomes
	 * the chain when msgs is null. The station's side is left untouched, so callers must handle
	 * the inverse themselves.
	 */
	public NotificationChain basicSetProgrammingCommandStation(CommandStation newProgrammingCommandStation, NotificationChain msgs) {
		CommandStation oldProgrammingCommandStation = programmingCommandStation;
		programmingCommandStation = newProgrammingCommandStation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldProgrammingCommandStation, newProgrammingCommandStation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * The order matters: this decoder is first detached from the old station's feature 3, then
	 * attached to the new one, and only then is the local field set. All collected notifications
	 * are dispatched together at the end. Passing the current value only sends a SET notification
	 * with old and new equal.
	 */
	public void setProgrammingCommandStation(CommandStation newProgrammingCommandStation) {
		if (newProgrammingCommandStation != programmingCommandStation) {
			NotificationChain msgs = null;
			if (programmingCommandStation != null)
				msgs = ((InternalEObject)programmingCommandStation).eInverseRemove(this, 3, CommandStation.class, msgs);
			if (newProgrammingCommandStation != null)
				msgs = ((InternalEObject)newProgrammingCommandStation).eInverseAdd(this, 3, CommandStation.class, msgs);
			msgs = basicSetProgrammingCommandStation(newProgrammingCommandStation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newProgrammingCommandStation, newProgrammingCommandStation));
	}

	protected EList<ConfigurationVariable> cv;

	/**
	 * Configuration variables are created lazily and contained under feature 10. getCV(int) below
	 * also adds new entries here.
	 */
	public EList<ConfigurationVariable> getCV() {
		if (cv == null) {
			cv = new EObjectContainmentEList<ConfigurationVariable>(ConfigurationVariable.class, this, 10);
		}
		return cv;
	}

	protected static final int USER_ID_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> userIDDF = DccHelper.createDecoderUserIDDerivedFeature(this);
	
	public int getUserID() {
		// getValue returns an Integer that is unboxed to int, so a null from the derived feature
		// would throw NullPointerException.
		return userIDDF.getValue();
	}

	public void setUserID(int newUserID) {
		userIDDF.setValue(newUserID);
	}

	protected static final String PROGRAMMED_ADDRESS_EDEFAULT = null;
	
	private DerivedFeature<DecoderImpl, String> programmedAddressDF = DccHelper.createDecoderProgrammedAddressDerivedFeature(this);

	/**
	 * There is no setter, and eSet and eUnset have no case 12, so writes to this feature reach the
	 * superclass instead.
	 */
	public String getProgrammedAddress() {
		return programmedAddressDF.getValue();
	}
	
	protected static final int ACCELERATION_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> accelerationDF = DccHelper.createDecoderAccelerationDerivedFeature(this);
	
	public int getAcceleration() {
		return accelerationDF.getValue();
	}

	public void setAcceleration(int newAcceleration) {
		accelerationDF.setValue(newAcceleration);
	}

	protected static final int DECELERATION_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> decelerationDF = DccHelper.createDecoderDecelerationDerivedFeature(this);
	
	public int getDeceleration() {
		return decelerationDF.getValue();
	}

	public void setDeceleration(int newDeceleration) {
		decelerationDF.setValue(newDeceleration);
	}

	protected static final int VSTART_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> vstartDF = DccHelper.createDecoderVStartDerivedFeature(this);

	public int getVstart() {
		return vstartDF.getValue();
	}
	
	public void setVstart(int newVstart) {
		vstartDF.setValue(newVstart);
	}

	protected static final int VMID_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> vmidDF = DccHelper.createDecoderVMidDerivedFeature(this);
	
	public int getVmid() {
		return vmidDF.getValue();
	}

	public void setVmid(int newVmid) {
		vmidDF.setValue(newVmid);
	}

	protected static final int VHIGH_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> vhighDF = DccHelper.createDecoderVHighDerivedFeature(this);

	public int getVhigh() {
		return vhighDF.getValue();
	}


	public void setVhigh(int newVhigh) {
		vhighDF.setValue(newVhigh);
	}
	protected static final int MANUFACTURER_VERSION_EDEFAULT = 0;
	
	/**
	 * Manufacturer version and ID are read-only in the same way: features 18 and 19 have no setter
	 * and no eSet case.
	 */
	private DerivedFeature<DecoderImpl, Integer> mVersionDF = DccHelper.createDecoderManufacturerVersionDerivedFeature(this);

	public int getManufacturerVersion() {
		return mVersionDF.getValue();
	}
	protected static final int MANUFACTURER_ID_EDEFAULT = 0;
	
	private DerivedFeature<DecoderImpl, Integer> mIDDF = DccHelper.createDecoderManufacturerIDDerivedFeature(this);

	public int getManufacturerID() {
		return mIDDF.getValue();
	}

	protected static final String VIDEO_EDEFAULT = null;

	protected String video = VIDEO_EDEFAULT;

	public String getVideo() {
		return video;
	}

	public void setVideo(String newVideo) {
		String oldVideo = video;
		video = newVideo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20,
					oldVideo, video));
	}

	protected Camera camera;

	/**
	 * The camera uses the same proxy resolution as getImage, under feature 21. setCamera is
	 * one-way and calls nothing on the camera.
	 */
	public Camera getCamera() {
		if (camera != null && camera.eIsProxy()) {
			InternalEObject oldCamera = (InternalEObject)camera;
			camera = (Camera)eResolveProxy(oldCamera);
			if (camera != oldCamera) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 21, oldCamera, camera));
			}
		}
		return camera;
	}

	public Camera basicGetCamera() {
		return camera;
	}

	public void setCamera(Camera newCamera) {
		Camera oldCamera = camera;
		camera = newCamera;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21,
					oldCamera, camera));
	}

	/**
	 * This is reached when the station side adds this decoder. The decoder first detaches from its
	 * current station, then sets the field through basicSet without calling back into the new
	 * station, which would otherwise loop.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 9:
				if (programmingCommandStation != null)
					msgs = ((InternalEObject)programmingCommandStation).eInverseRemove(this, 3, CommandStation.class, msgs);
				return basicSetProgrammingCommandStation((CommandStation)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 7:
				return ((InternalEList<?>)getFunctionDescription()).basicRemove(otherEnd, msgs);
			case 9:
				return basicSetProgrammingCommandStation(null, msgs);
			case 10:
				return ((InternalEList<?>)getCV()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve flag matters only for the proxy references 8, 9 and 21. When it is false, the
	 * raw field is returned. Int values are returned boxed.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getAddress();
			case 4:
				return getSpeed();
			case 5:
				return getDirection();
			case 6:
				return getFunctionState();
			case 7:
				return getFunctionDescription();
			case 8:
				if (resolve) return getImage();
				return basicGetImage();
			case 9:
				if (resolve) return getProgrammingCommandStation();
				return basicGetProgrammingCommandStation();
			case 10:
				return getCV();
			case 11:
				return getUserID();
			case 12:
				return getProgrammedAddress();
			case 13:
				return getAcceleration();
			case 14:
				return getDeceleration();
			case 15:
				return getVstart();
			case 16:
				return getVmid();
			case 17:
				return getVhigh();
			case 18:
				return getManufacturerVersion();
			case 19:
				return getManufacturerID();
			case 20:
				return getVideo();
			case 21:
				if (resolve) return getCamera();
				return basicGetCamera();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The list features 7 and 10 are replaced by clear followed by addAll. A wrong value type
	 * throws ClassCastException, and a null passed for an int feature throws NullPointerException
	 * on unboxing. Features 12, 18 and 19 are not handled here and go to super.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				setAddress((String)newValue);
				return;
			case 4:
				setSpeed((Integer)newValue);
				return;
			case 5:
				setDirection((DccDirection)newValue);
				return;
			case 6:
				setFunctionState((Integer)newValue);
				return;
			case 7:
				getFunctionDescription().clear();
				getFunctionDescription().addAll((Collection<? extends DecoderFunctionDescription>)newValue);
				return;
			case 8:
				setImage((ExternalResourceDescriptor)newValue);
				return;
			case 9:
				setProgrammingCommandStation((CommandStation)newValue);
				return;
			case 10:
				getCV().clear();
				getCV().addAll((Collection<? extends ConfigurationVariable>)newValue);
				return;
			case 11:
				setUserID((Integer)newValue);
				return;
			case 13:
				setAcceleration((Integer)newValue);
				return;
			case 14:
				setDeceleration((Integer)newValue);
				return;
			case 15:
				setVstart((Integer)newValue);
				return;
			case 16:
				setVmid((Integer)newValue);
				return;
			case 17:
				setVhigh((Integer)newValue);
				return;
			case 20:
				setVideo((String)newValue);
				return;
			case 21:
				setCamera((Camera)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each feature is restored to its EDEFAULT, or to null or an empty list. Derived features are
	 * reset through their setters, so the derived feature decides what that means.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				setAddress(ADDRESS_EDEFAULT);
				return;
			case 4:
				setSpeed(SPEED_EDEFAULT);
				return;
			case 5:
				setDirection(DIRECTION_EDEFAULT);
				return;
			case 6:
				setFunctionState(FUNCTION_STATE_EDEFAULT);
				return;
			case 7:
				getFunctionDescription().clear();
				return;
			case 8:
				setImage((ExternalResourceDescriptor)null);
				return;
			case 9:
				setProgrammingCommandStation((CommandStation)null);
				return;
			case 10:
				getCV().clear();
				return;
			case 11:
				setUserID(USER_ID_EDEFAULT);
				return;
			case 13:
				setAcceleration(ACCELERATION_EDEFAULT);
				return;
			case 14:
				setDeceleration(DECELERATION_EDEFAULT);
				return;
			case 15:
				setVstart(VSTART_EDEFAULT);
				return;
			case 16:
				setVmid(VMID_EDEFAULT);
				return;
			case 17:
				setVhigh(VHIGH_EDEFAULT);
				return;
			case 20:
				setVideo(VIDEO_EDEFAULT);
				return;
			case 21:
				setCamera((Camera)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Stored features are compared by field. Derived features are evaluated through their getters,
	 * so this check reads through DerivedFeature. A list counts as set only when it exists and is
	 * non-empty. For example, speed 0 gives false and speed 5 gives true.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				return ADDRESS_EDEFAULT == null ? getAddress() != null : !ADDRESS_EDEFAULT.equals(getAddress());
			case 4:
				return speed != SPEED_EDEFAULT;
			case 5:
				return direction != DIRECTION_EDEFAULT;
			case 6:
				return functionState != FUNCTION_STATE_EDEFAULT;
			case 7:
				return functionDescription != null && !functionDescription.isEmpty();
			case 8:
				return image != null;
			case 9:
				return programmingCommandStation != null;
			case 10:
				return cv != null && !cv.isEmpty();
			case 11:
				return getUserID() != USER_ID_EDEFAULT;
			case 12:
				return PROGRAMMED_ADDRESS_EDEFAULT == null ? getProgrammedAddress() != null : !PROGRAMMED_ADDRESS_EDEFAULT.equals(getProgrammedAddress());
			case 13:
				return getAcceleration() != ACCELERATION_EDEFAULT;
			case 14:
				return getDeceleration() != DECELERATION_EDEFAULT;
			case 15:
				return getVstart() != VSTART_EDEFAULT;
			case 16:
				return getVmid() != VMID_EDEFAULT;
			case 17:
				return getVhigh() != VHIGH_EDEFAULT;
			case 18:
				return getManufacturerVersion() != MANUFACTURER_VERSION_EDEFAULT;
			case 19:
				return getManufacturerID() != MANUFACTURER_ID_EDEFAULT;
			case 20:
				return VIDEO_EDEFAULT == null ? video != null : !VIDEO_EDEFAULT.equals(video);
			case 21:
				return camera != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Only stored attributes are printed, so toString never evaluates a derived feature. For a
	 * proxy, only the superclass text is returned.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (speed: ");
		result.append(speed);
		result.append(", direction: ");
		result.append(direction);
		result.append(", functionState: ");
		result.append(functionState);
		result.append(", video: ");
		result.append(video);
		result.append(')');
		return result.toString();
	}

	
	// Cache of configuration variables by CV number
	private HashMap<Integer, ConfigurationVariable> cvMap = new HashMap<Integer, ConfigurationVariable>();
	
	public ConfigurationVariable getCV(int cvNumber) {
		// The number is validated through DccHelper before any lookup or creation takes place.
		DccHelper.assertCVNumber(cvNumber);
		
		ConfigurationVariable cv;
		
		cv = cvMap.get(cvNumber);
		// A cached entry is trusted only while this decoder still contains it. A variable removed
		// from the list, or moved to another container, fails this check and triggers the scan
		// below.
		if (cv != null && cv.eContainer() == this) {
			return cv;
		}
		
		// The scan is linear and the first match wins, so among duplicate numbers only the first
		// is cached and returned.
		for (ConfigurationVariable acv : getCV()) {
			if (acv.getNumber() == cvNumber) {
				cvMap.put(cvNumber, acv);
				return acv;
			}
		}
		
		// When no variable exists yet, a new one is created, marked unread and given the number.
		// For example, getCV(29) on an empty list creates variable 29 with read false, and a
		// second call returns it from the cache.
		cv = Cube_dccFactory.eINSTANCE.createConfigurationVariable();
		cv.setRead(false);
		cv.setNumber(cvNumber);
		
		// The variable is added to the containment list before it is cached. That makes its
		// container this decoder, so the next cache check passes.
		getCV().add(cv);
		cvMap.put(cvNumber, cv);
		
		return cv;
	}
	
}
