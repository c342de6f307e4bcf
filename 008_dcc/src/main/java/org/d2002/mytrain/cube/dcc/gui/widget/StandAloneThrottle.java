/*
 * Builds a panel for driving one decoder. The top row holds a read-only combo of the command
 * station's decoders next to a command-station button, followed by a browser showing the decoder's
 * image and an EDecoderHandler bound to the chosen decoder. The starting decoder is the one whose
 * id equals the request parameter "id", else the first in the list. Picking another combo entry
 * disposes the current handler and builds a new one for that decoder. The shared form toolkit is
 * disposed together with this composite.
 */
package org.d2002.mytrain.cube.dcc.gui.widget;

import java.util.List;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.crossplatform.org.eclipse.rwt.service.AbstractServiceHandler;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.core.modelmanager.externalresourcecontainer.ExternalResourceHelper;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.gui.ewidget.ECommandStationButton;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderHandler;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.common.ui.celleditor.ExtendedComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.ResourceManager;

public class StandAloneThrottle extends Composite {

	/**
	 * Field initialisers run right after the superclass constructor, so the toolkit exists before
	 * the constructor body adapts the child widgets.
	 */
	private FormToolkit toolkit = FormToolkitHelper.getFormToolkit(this);
	private EDecoderHandler dccHandler;
	private Browser browserStamp;

	/**
	 * Create the composite.
	 * 
	 * @param style
	 */
	public StandAloneThrottle(Composite parent, int style) {
		super(parent, style);

		ResourceManager.getPluginImage("org.d2002.mytrain.dcc.cube",
				"icons/Wait-icon16.png");

		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
			}
		});
		toolkit.adapt(this);
		FormToolkitHelper.paintBordersFor(toolkit, this);

		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		Composite cmpSelector = new Composite(this, SWT.NONE);
		GridLayout gl_cmpSelector = new GridLayout(2, false);
		gl_cmpSelector.marginHeight = 0;
		gl_cmpSelector.marginWidth = 0;
		cmpSelector.setLayout(gl_cmpSelector);
		cmpSelector.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,
				1, 1));
		toolkit.adapt(cmpSelector);
		FormToolkitHelper.paintBordersFor(toolkit, cmpSelector);

		final Combo combo = new Combo(cmpSelector, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		combo.setVisibleItemCount(10);

		final List<Decoder> decoderList = CommandStationManager.getInstance()
				.getDecoderList();
		Decoder decoder = null;
		// The loop does not stop at the first match, so with duplicate ids the last one wins. With
		// an unmatched id the first decoder is used, and with an empty list decoder stays null.
		String id = AbstractServiceHandler.getRequestParameter("id");
		if (decoderList.size() > 0) {
			decoder = decoderList.get(0);
		}
		for (Decoder decoder2 : decoderList) {
			if (decoder2.getId().equals(id)) {
				decoder = decoder2;
			}
		}

		String[] items = ExtendedComboBoxCellEditor.createItems(decoderList,
				ModelManager.getInstance().getLabelProvider(), true);
		combo.setItems(items);
		// Matching is by label text, so when two decoders share a label the later entry is
		// selected. This runs before the Modify listener is added, so it does not rebuild the
		// handler that the constructor creates at the end.
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(ModelManager.getInstance().getLabelProvider()
					.getText(decoder))) {
				combo.select(i);
			}
		}
		// A negative index (no selection) is ignored. The new handler becomes the last child of
		// this composite, below cmpDetails, and layout() is needed to size it. Any failure is
		// shown in an error box instead of propagating out of the event.
		combo.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {

				try {
					if (combo.getSelectionIndex() >= 0) {
						// dccHandler is never null here because the constructor creates one in
						// both branches.
						dccHandler.dispose();
						Decoder decoder = decoderList.get(combo
								.getSelectionIndex());
						dccHandler = new EDecoderHandler(
								StandAloneThrottle.this, SWT.NONE);
						dccHandler.getBinder().setModel(decoder);
						dccHandler.setLayoutData(new GridData(SWT.FILL,
								SWT.FILL, true, true, 1, 1));
						toolkit.adapt(dccHandler);

						ExternalResourceHelper.displayInBrowser(
								decoder.getImage(), browserStamp, false, false);

						layout();
					}
				} catch (Exception e) {
					Activator.logger.openErrorBox(e);
				}
			}
		});
		toolkit.adapt(combo);

		ECommandStationButton dccCSButton = new ECommandStationButton(
				cmpSelector, SWT.NONE);
		dccCSButton.setEnableHaltCommand(true);
		dccCSButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 1, 1));
		toolkit.adapt(dccCSButton);

		Composite cmpDetails = new Composite(this, SWT.NONE);
		GridLayout gl_cmpDetails = new GridLayout(1, false);
		gl_cmpDetails.marginWidth = 0;
		gl_cmpDetails.marginHeight = 0;
		cmpDetails.setLayout(gl_cmpDetails);
		cmpDetails.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1));
		toolkit.adapt(cmpDetails);

		browserStamp = new Browser(cmpDetails, SWT.NONE);
		browserStamp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				false, 1, 1));
		toolkit.adapt(browserStamp);

		// A handler is created even without a decoder so the Modify listener always has one to
		// dispose; only with a decoder is it bound and the image shown.
		if (decoder != null) {
			dccHandler = new EDecoderHandler(this, SWT.NONE);
			dccHandler.getBinder().setModel(decoder);

			ExternalResourceHelper.displayInBrowser(decoder.getImage(),
					browserStamp, false, false);
		} else {
			dccHandler = new EDecoderHandler(this, SWT.NONE);
		}
		dccHandler.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));
		toolkit.adapt(dccHandler);

	}

}
