/*
 * Three feature binders copy the model's speed, direction and functionState onto the widgets. User
 * actions go through the decoder controller, and the widgets are then reset from the model, so
 * they show what was really applied. The dial and the decoder use different speed scales. Dial to
 * speed is selection*126/100, so 50 gives 63; speed to dial is speed*100/126, so 63 gives 50.
 * Integer division makes small values lossy: dial 1 gives speed 1, but speed 1 shows as 0.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.d2002.emf.ewidget.binder.ObjectBinder;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.gui.widget.DccThrottle;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * Drives a decoder: the rotary throttle sets its speed (0 to 100 on the dial, the 126 steps of
 * the decoder), two buttons its direction, and one toggle each its functions F0 to F28.
 */
public class EDecoderHandler extends Composite implements IEObjectBindedControl<Decoder> {

	/**
	 * F0 to F28; function i is bit i of the decoder's functionState.
	 */
	static final int FUNCTION_COUNT = 29;

	static final int MAX_SPEED = 126;

	private final ObjectBinder<Decoder> binder = new ObjectBinder<Decoder>(this);

	private final DccThrottle throttle;

	private final Button forward;

	private final Button reverse;

	private final Button[] functions = new Button[FUNCTION_COUNT];

	public EDecoderHandler(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, true));

		throttle = new DccThrottle(this, SWT.NONE);
		GridData throttleData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		throttleData.minimumHeight = 200;
		throttle.setLayoutData(throttleData);
		// The throttle sends only a speed, passing DccDirection.UNDEFINED as the direction.
		throttle.addListener(SWT.Selection, event -> drive(throttle.getSelection() * MAX_SPEED / 100, DccDirection.UNDEFINED));

		reverse = new Button(this, SWT.TOGGLE);
		reverse.setText("Arri\u00e8re");
		reverse.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The direction buttons keep the model's current speed and send only a new direction.
		reverse.addListener(SWT.Selection, event -> {
			if (getModel() != null)
				drive(getModel().getSpeed(), DccDirection.REVERSE);
		});
		forward = new Button(this, SWT.TOGGLE);
		forward.setText("Avant");
		forward.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		forward.addListener(SWT.Selection, event -> {
			if (getModel() != null)
				drive(getModel().getSpeed(), DccDirection.FORWARD);
		});

		Composite functionPanel = new Composite(this, SWT.NONE);
		// Six per row: the 29 toggles fill four full rows and a fifth of five.
		functionPanel.setLayout(new GridLayout(6, true));
		functionPanel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		for (int i = 0; i < FUNCTION_COUNT; i++) {
			// Each toggle captures its own bit; for example, F3 uses mask 8.
			int mask = 1 << i;
			functions[i] = new Button(functionPanel, SWT.TOGGLE);
			functions[i].setText("F" + i);
			functions[i].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			functions[i].addListener(SWT.Selection, event -> {
				if (getModel() == null)
					return;
				try {
					getController().toggleFunctionState(mask);
				}
				catch (RuntimeException e) {
					Activator.logger.openErrorBox(e);
				}
				// The buttons are reset from the model's state, whether the toggle succeeded or
				// not.
				showFunctions(getModel().getFunctionState());
			});
		}

		// Feature names are looked up on the DECODER class; speed is converted to the dial's 0 to
		// 100 scale.
		bind("speed", value -> throttle.setSelection((Integer) value * 100 / MAX_SPEED));
		bind("direction", value -> {
			forward.setSelection(value == DccDirection.FORWARD);
			reverse.setSelection(value == DccDirection.REVERSE);
		});
		bind("functionState", value -> showFunctions((Integer) value));
	}

	private void bind(String feature, java.util.function.Consumer<Object> show) {
		FeatureBinder<Object> featureBinder = new FeatureBinder<Object>(this) {
			@Override
			protected void setWValue(Object value) {
				// Null values are skipped, so the widgets keep what they showed before.
				if (value != null && !isDisposed())
					show.accept(value);
			}
		};
		featureBinder.setEStructuralFeature(Cube_dccPackage.Literals.DECODER.getEStructuralFeature(feature));
	}

	private Decoder getModel() {
		return binder.getModel();
	}

	private DecoderController getController() {
		return binder.getController(DecoderController.class);
	}

	/** The model rolls back when the station refuses; the widgets then show it as it is. */
	private void drive(int speed, DccDirection direction) {
		// With no model, nothing is sent and the widgets stay as they are.
		if (getModel() == null)
			return;
		try {
			getController().setDecoderSpeedAndDirection(speed, direction);
		}
		catch (RuntimeException e) {
			Activator.logger.openErrorBox(e);
		}
		// Reset from the model after the call, so a refused change puts the dial and buttons back.
		throttle.setSelection(getModel().getSpeed() * 100 / MAX_SPEED);
		forward.setSelection(getModel().getDirection() == DccDirection.FORWARD);
		reverse.setSelection(getModel().getDirection() == DccDirection.REVERSE);
	}

	private void showFunctions(int state) {
		for (int i = 0; i < FUNCTION_COUNT; i++)
			functions[i].setSelection((state & 1 << i) != 0);
	}

	/** Called by the binder: the function buttons take the names of the new decoder's functions. */
	@SuppressWarnings("unused")
	private void notifyChangeOfModel() {
		// All labels go back to "F" plus the number first, so names from the previous decoder
		// don't stay.
		for (int i = 0; i < FUNCTION_COUNT; i++)
			functions[i].setText("F" + i);
		if (getModel() != null)
			for (DecoderFunctionDescription description : getModel().getFunctionDescription())
				if (description.getNumber() < FUNCTION_COUNT && description.getName() != null)
					functions[description.getNumber()].setText(description.getName());
	}

	@Override
	public ObjectBinder<Decoder> getBinder() {
		return binder;
	}

	@Override
	public Widget getWidget() {
		return this;
	}
}
