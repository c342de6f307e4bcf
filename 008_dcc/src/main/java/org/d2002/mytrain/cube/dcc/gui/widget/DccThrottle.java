/*
 * Wraps an SWT Browser that draws a rotary throttle from the bundled DccThrottle.html page and
 * turns the page's rotation reports into SWT Selection events. Java-side state (selection,
 * throttle colour, browser size) is turned into short JavaScript assignment strings by
 * scriptBorder and scriptThrottle. These strings are queued in fields and flushed in one evaluate
 * call by sendScript. Flushing only happens after the page has called onRAPload and while the
 * widget is not frozen, so changes made earlier stay queued until then.
 */
package org.d2002.mytrain.cube.dcc.gui.widget;

import org.d2002.swt.util.ColorUtil;
import org.d2002.swt.util.HtmlLoader;
import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

/**
 * This widget displays a rotary switch as throttle and sends events on rotary
 * movement.
 * 
 */
public class DccThrottle extends Composite {

	/**
	 * Set only by the page's onRAPload callback; until then sendScript leaves the queued script
	 * strings in place instead of evaluating them.
	 */
	private boolean isLoaded = false;
	private Browser browser;

	/**
	 * Throttle position, kept within 0..100 by setSelection; notifySelectionEvent overwrites it
	 * with the page's value without clamping.
	 */
	private int selection = 50;
	private Color throttleColor = null;

	private String textFont = "bold 14px Arial";

	public DccThrottle(Composite parent_, int style) {
		super(parent_, style + 65536);
		GridLayout gl = new GridLayout(1, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		gl.verticalSpacing = 0;
		gl.horizontalSpacing = 0;
		setLayout(gl);

		browser = new Browser(this, 16);
		browser.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));

		throttleColor = new Color(getDisplay(), 255, 0, 0);

		initBrowser();

		browser.addControlListener(new ControlListener() {

			@Override
			public void controlMoved(ControlEvent e_) {
				// The first sendScript clears the queued strings once it evaluates them, so the
				// deferred second call only sends something if new script was queued in between.
				scriptBorder();
				scriptThrottle();
				sendScript();

				browser.getDisplay().asyncExec(new Runnable() {
			
					@Override
					public void run() {
						sendScript();
					}
				});
			}

			@Override
			public void controlResized(ControlEvent e) {
				try {
					scriptBorder();
					scriptThrottle();
					// The canvas size is captured now, but evaluation is deferred until the
					// current resize event has been handled.
					browser.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							sendScript();
						}
					});
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});

	}

	void initBrowser() {
		// Marks the page ready and pushes the complete state, so settings changed before the page
		// loaded are drawn on first load.
		new BrowserFunction(browser, "onRAPload") {
			public Object function(Object[] arguments) {
				try {
					isLoaded = true;
					scriptBorder();
					scriptThrottle();
					sendScript();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return null;
			}
		};

		// Only reports the page's value to Java listeners; no script is sent back, so the page's
		// drawing is left as the page made it.
		new BrowserFunction(browser, "onSelectionChanged") {
			public Object function(Object[] arguments) {
				try {
					// The page's numbers arrive as Double. If this throws, including when the
					// first argument is not a number, the error is printed and no Selection event
					// is sent.
					int i = ((Number) arguments[0]).intValue();
					notifySelectionEvent(i);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return null;
			}
		};

		System.out.println(DccThrottle.class.getCanonicalName());
		System.out.println(DccThrottle.class.getResource("DccThrottle.html"));
		HtmlLoader.load(browser, DccThrottle.class.getResourceAsStream(
				"DccThrottle.html"));
	}

	protected void checkSubclass() {
	}

	/*
	 * Selection
	 */
	public int getSelection() {
		return selection;
	}

	/**
	 * Clamps and then skips unchanged values, e.g. 130 becomes 100 and -5 becomes 0, and setting
	 * 50 twice redraws once. No Selection event is fired here; only changes reported by the page
	 * notify listeners.
	 */
	public void setSelection(int selection) {
		if (selection > 100) {
			selection = 100;
		}
		if (selection < 0) {
			selection = 0;
		}
		if (this.selection == selection) {
			return;
		}
		this.selection = selection;
		scriptThrottle();
		sendScript();
	}

	public String getTextFont() {
		return textFont;
	}

	public void setTextFont(String textFont_) {
		Assert.isNotNull(textFont_);
		if (textFont_.equals(textFont)) {
			return;
		}
		textFont = textFont_;
		scriptThrottle();
		sendScript();
	}

	/*
	 * Indicator Color
	 */
	public Color getThrottleColor() {
		return throttleColor;
	}

	/**
	 * The new colour replaces throttleColor, which is read by getThrottleColor; an equal colour
	 * returns early without a redraw.
	 */
	public void setIndicatorColor(Color indicatorColor_) {
		Assert.isNotNull(indicatorColor_);
		if (indicatorColor_.equals(throttleColor)) {
			return;
		}
		throttleColor = indicatorColor_;
		scriptThrottle();
		sendScript();
	}

	/*
	 * Listener
	 */
	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		TypedListener typedListener = new TypedListener(listener);
		addListener(SWT.Selection, typedListener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		removeListener(SWT.Selection, listener);
	}

	/**
	 * Reached from the page's onSelectionChanged callback; listeners added through
	 * addSelectionListener receive the event synchronously on this thread.
	 */
	private void notifySelectionEvent(int position_) {
		selection = position_;
		Event newEvent = new Event();
		newEvent.widget = this;
		newEvent.type = SWT.Selection;
		newEvent.display = this.getDisplay();
		newEvent.doit = true;
		// send the selection event
		super.notifyListeners(SWT.Selection, newEvent);
	}

	/*
	 * Java Script
	 */
	private String scriptBorder = null;

	/**
	 * Queues the canvas size in pixels, e.g. a 200x150 browser gives
	 * "canvas.width=200;canvas.height=150;".
	 */
	private void scriptBorder() {
		scriptBorder = String.format("canvas.width=%d;canvas.height=%d;", browser
				.getSize().x, browser.getSize().y);
	}

	private String scriptThrottle = null;

	/**
	 * Four shades come from throttleColor: the side uses it darkened by 0.5, the centre saturated
	 * by 0.4, the intermediate shade the colour itself, and the dark shade darkened by 0.2.
	 */
	private void scriptThrottle() {
		scriptThrottle = String.format(
				"selection=%d;"
						+ "lastNotifiedSelection=selection;"
						+ "colorthrottleSide=%s;"
						+ "colorthrottleCenter=%s;"
						+ "colorthrottleIntermediate=%s;"
						+ "colorthrottleDark=%s;",
				selection, getHTMLColor(ColorUtil.darker(throttleColor, 0.5)),

				getHTMLColor(ColorUtil.saturate(throttleColor, 0.4)),

				getHTMLColor(throttleColor),

				getHTMLColor(ColorUtil.darker(throttleColor, 0.2)));
	}

	/**
	 * Quotes are part of the output so it drops into the script as a string literal, e.g.
	 * RGB(255,0,0) gives '#FF0000'.
	 */
	private String getHTMLColor(Color color) {
		return String.format("'#%02X%02X%02X'", color.getRed(), color.getGreen(),
				color.getBlue());
	}

	private boolean isFrozen = false;

	/**
	 * While frozen, sendScript evaluates nothing and the queued strings keep accumulating their
	 * latest values; defroze flushes them in one go.
	 */
	public void froze() {
		isFrozen = true;
	}

	public void defroze() {
		isFrozen = false;
		sendScript();
	}

	/**
	 * A queued border script means the canvas was resized, so the border, background and throttle
	 * are redrawn; otherwise only the throttle is drawn. Both fields are cleared after any
	 * evaluate attempt, including one that throws, so a failed script is dropped rather than
	 * retried.
	 */
	private void sendScript() {
		String script = "";
		if (scriptBorder != null) {
			script += scriptBorder;
		}
		if (scriptThrottle != null) {
			script += scriptThrottle;
		}
		if (isLoaded && !isFrozen && script.length() > 0) {
			if (scriptBorder != null) {
				script += "drawBorder();drawBackground();drawThrottle();";
			} else {
				script += "drawThrottle();";
			}
			try {
				browser.evaluate(script);
			} catch (Throwable e) {
				System.out.println(e.toString());
			}
			scriptBorder = null;
			scriptThrottle = null;
		}
	}

}
