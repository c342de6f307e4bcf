/*
 * Paints a two-state switch on a canvas. The paint listener reads the selection flag, colours and
 * labels on every paint, so each setter stores its value and calls redraw. computeSize sizes the
 * switch from the longer label plus the handle. Selection listeners are wrapped in a
 * TypedListener, so the SWT.Selection event sent on a click reaches their widgetSelected.
 */
package org.d2002.swt.widget.onoff;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A switch: a coloured bar with its label and a handle, on the right when checked. A click
 * toggles it and sends a selection event; setSelection sends none.
 */
public class OnOffButton extends Canvas {

	private boolean selection;
	/**
	 * Handle width in pixels. Paint caps it at half the client width; computeSize adds it as it
	 * is.
	 */
	private int handleSize = 20;
	/**
	 * The widget never disposes any colour it holds, so a caller that passes its own colour keeps
	 * ownership of it.
	 */
	private Color checkedColor;
	private Color uncheckedColor;
	private Color checkedLabelColor;
	private Color uncheckedLabelColor;
	private String checkedLabel = "ON";
	private String uncheckedLabel = "OFF";

	public OnOffButton(Composite parent, int style) {
		// Double buffering paints each redraw off screen first, so toggling does not flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		checkedColor = getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN);
		uncheckedColor = getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);
		checkedLabelColor = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		uncheckedLabelColor = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		addPaintListener(this::paint);
		addListener(SWT.MouseUp, event -> {
			// Only a left-button release on an enabled switch toggles it. The new state is set
			// before listeners are told, so getSelection inside a listener already returns it.
			if (isEnabled() && event.button == 1) {
				setSelection(!selection);
				Event selected = new Event();
				selected.widget = this;
				notifyListeners(SWT.Selection, selected);
			}
		});
	}

	private void paint(PaintEvent event) {
		GC gc = event.gc;
		Rectangle area = getClientArea();
		gc.setBackground(selection ? checkedColor : uncheckedColor);
		gc.fillRoundRectangle(0, 0, area.width, area.height, 6, 6);
		// A 30-pixel-wide switch with the default handle size gets a 15-pixel handle.
		int handle = Math.min(handleSize, area.width / 2);
		int handleX = selection ? area.width - handle : 0;
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gc.fillRoundRectangle(handleX, 0, handle, area.height, 6, 6);
		String label = selection ? checkedLabel : uncheckedLabel;
		Point extent = gc.textExtent(label);
		int free = area.width - handle;
		gc.setForeground(selection ? checkedLabelColor : uncheckedLabelColor);
		// The label is centred in the width the handle leaves free. With width 80, handle 20 and
		// text 20 wide, unchecked text starts at 20+(60-20)/2=40 and checked text at 20. The true
		// argument draws the text without filling its background.
		gc.drawText(label, (selection ? 0 : handle) + (free - extent.x) / 2, (area.height - extent.y) / 2, true);
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		GC gc = new GC(this);
		// The longer label is chosen by character count. With the defaults OFF is measured, and
		// the width is its width plus handleSize plus 16.
		Point extent = gc.textExtent(checkedLabel.length() > uncheckedLabel.length() ? checkedLabel : uncheckedLabel);
		gc.dispose();
		return new Point(wHint == SWT.DEFAULT ? extent.x + handleSize + 16 : wHint,
				hHint == SWT.DEFAULT ? extent.y + 8 : hHint);
	}

	public boolean getSelection() {
		checkWidget();
		return selection;
	}

	public void setSelection(boolean selection) {
		checkWidget();
		this.selection = selection;
		redraw();
	}

	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		addListener(SWT.Selection, new TypedListener(listener));
	}

	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		removeListener(SWT.Selection, listener);
	}

	public void setHandleSize(int handleSize) {
		this.handleSize = handleSize;
		redraw();
	}

	public void setCheckedColor(Color checkedColor) {
		this.checkedColor = checkedColor;
		redraw();
	}

	public void setUncheckedColor(Color uncheckedColor) {
		this.uncheckedColor = uncheckedColor;
		redraw();
	}

	public void setCheckedLabelColor(Color checkedLabelColor) {
		this.checkedLabelColor = checkedLabelColor;
		redraw();
	}

	public void setUncheckedLabelColor(Color uncheckedLabelColor) {
		this.uncheckedLabelColor = uncheckedLabelColor;
		redraw();
	}

	public void setCheckedLabel(String checkedLabel) {
		this.checkedLabel = checkedLabel;
		redraw();
	}

	public void setUncheckedLabel(String uncheckedLabel) {
		this.uncheckedLabel = uncheckedLabel;
		redraw();
	}
}
