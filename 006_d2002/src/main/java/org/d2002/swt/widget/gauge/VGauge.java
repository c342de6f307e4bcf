/*
 * A browser-rendered gauge whose drawing is done by registered scripts, while this class keeps the
 * Java side of its settings. Each setter checks the widget, stores the value in its field and
 * forwards it with set under a property name equal to the field name; each getter returns only the
 * stored field. Because handleSet and handleNotify do nothing, nothing sent back from the client
 * updates these fields.
 */
package org.d2002.swt.widget.gauge;

import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;

public class VGauge extends CustomWidget {
	
	/**
	 * The constructor sends none of these defaults; each one reaches the client only after its
	 * setter has been called.
	 */
	private int width = 38;
	private int height = 224;
	/**
	 * No setter checks ranges, so selection is not clamped between min and max, and min is not
	 * required to be below max; values go to the client as given.
	 */
	private double selection = 0;
	private double min = 0;
	private double max = 100;
	private boolean vertical = true;
	private double yellow = 0.5;
	private double red = 0.8;
	private int valueDecimal = 0;
	private int gradDecimal = 0;
	private int majorTicks = 5;
	private int minorTicks = 5;
	private double transitionDuration = 500;
	private int maxLineTimout = 5000;
	private int splitMeterDigit = 40;
	private int splitMeterGrad = 20;
	private int gradWidth = 4;
	private int border = 2;
	private int round = 4;
	private String label;
	private String unit;

	public VGauge(Composite parent, int style) {
		super(parent, style,VGauge.class);
		// This sets the SWT control size; the width and height fields are separate properties, and
		// setWidth or setHeight does not resize the control.
		setSize(64,64);

		// The three scripts are registered in this order, d3.js first, before createCustomWidget
		// is called.
		registerResource("d3.js");
		registerResource("vgauge.js");
		registerResource("vgaugehandler.js");
		createCustomWidget();
		addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}

		});
	}


	@Override
	public void handleSet(JsonObject properties) {
	}

	@Override
	public void handleNotify(String eventName, JsonObject properties) {
	}

	// Design parameters
	
	public void setSelection (double selection){
		// checkWidget throws an SWTException when called from a thread other than the widget's or
		// after disposal, so in those cases the field is left unchanged and nothing is sent.
		checkWidget();
		this.selection = selection;
		set("selection",selection);
	}

	public double getSelection() {
		return selection;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		checkWidget();
		this.min = min;
		set("min",min);
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		checkWidget();
		this.max = max;
		set("max",max);
	}

	public int getMajorTicks() {
		return majorTicks;
	}

	public void setMajorTicks(int majorTicks) {
		checkWidget();
		this.majorTicks = majorTicks;
		set("majorTicks",majorTicks);
	}

	public int getMinorTicks() {
		return minorTicks;
	}

	public void setMinorTicks(int minorTicks) {
		checkWidget();
		this.minorTicks = minorTicks;
		set("minorTicks",minorTicks);
	}

	public double getTransitionDuration() {
		return transitionDuration;
	}

	public void setTransitionDuration(double transitionDuration) {
		checkWidget();
		this.transitionDuration = transitionDuration;
		set("transitionDuration",transitionDuration);
	}


	public String getLabel() {
		return label;
	}

	/**
	 * A null label is stored and passed to set unchanged.
	 */
	public void setLabel(String label) {
		checkWidget();
		this.label = label;
		set("label",this.label);
	}

	public String getUnit() {
		return unit;
	}


	public void setUnit(String unit) {
		checkWidget();
		this.unit = unit;
		set("unit",this.unit);
	}

	public double getYellow() {
		return yellow;
	}

	/**
	 * Stored as a double with no bounds check, the same as red.
	 */
	public void setYellow(double yellow) {
		checkWidget();
		this.yellow = yellow;
		set("yellow",this.yellow);
	}

	public double getRed() {
		return red;
	}

	public void setRed(double red) {
		checkWidget();
		this.red = red;
		set("red",this.red);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		checkWidget();
		this.width = width;
		set("width", this.width);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		checkWidget();
		this.height = height;
		set("height", this.height);
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		checkWidget();
		this.vertical = vertical;
		set("vertical", this.vertical);
	}

	public int getValueDecimal() {
		return valueDecimal;
	}



	public void setValueDecimal(int valueDecimal) {
		checkWidget();
		this.valueDecimal = valueDecimal;
		set("valueDecimal", this.valueDecimal);
	}



	public int getGradDecimal() {
		return gradDecimal;
	}



	public void setGradDecimal(int gradDecimal) {
		checkWidget();
		this.gradDecimal = gradDecimal;
		set("gradDecimal", this.gradDecimal);
	}



	public int getMaxLineTimout() {
		return maxLineTimout;
	}



	/**
	 * Like the other integer settings, the value is passed to set as an int, whereas selection,
	 * min, max, yellow, red and transitionDuration are passed as doubles.
	 */
	public void setMaxLineTimout(int maxLineTimout) {
		checkWidget();
		this.maxLineTimout = maxLineTimout;
		set("maxLineTimout", this.maxLineTimout);
	}



	public int getSplitMeterDigit() {
		return splitMeterDigit;
	}



	public void setSplitMeterDigit(int splitMeterDigit) {
		checkWidget();
		this.splitMeterDigit = splitMeterDigit;
		set("splitMeterDigit", this.splitMeterDigit);
	}



	public int getSplitMeterGrad() {
		return splitMeterGrad;
	}



	public void setSplitMeterGrad(int splitMeterGrad) {
		checkWidget();
		this.splitMeterGrad = splitMeterGrad;
		set("splitMeterGrad", this.splitMeterGrad);
	}



	public int getGradWidth() {
		return gradWidth;
	}



	public void setGradWidth(int gradWidth) {
		checkWidget();
		this.gradWidth = gradWidth;
		set("gradWidth", this.gradWidth);
	}



	public int getBorder() {
		return border;
	}



	public void setBorder(int border) {
		checkWidget();
		this.border = border;
		set("border", this.border);
	}



	public int getRound() {
		return round;
	}



	/**
	 * Like every setter here, this sends only its own property; the other stored settings are not
	 * sent again.
	 */
	public void setRound(int round) {
		checkWidget();
		this.round = round;
		set("round", this.round);
	}


}
