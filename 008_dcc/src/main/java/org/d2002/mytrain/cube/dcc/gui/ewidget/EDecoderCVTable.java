/*
 * The table follows one decoder at a time. When the binder changes model, notifyChangeOfModel
 * moves the refresher adapter from the old decoder to the new one and refills the rows. Because
 * refresher is an EContentAdapter, changes to the decoder and to the objects it contains reach it.
 * Each change schedules refresh on the GUI thread through ctx. Disposing the table detaches the
 * adapter.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.d2002.emf.ewidget.binder.ObjectBinder;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * The CVs of a decoder by number: the value kept, the value the decoder holds and whether it was
 * read. It follows the decoder's changes.
 */
public class EDecoderCVTable extends Composite implements IEObjectBindedControl<Decoder> {

	private final ObjectBinder<Decoder> binder = new ObjectBinder<Decoder>(this);

	private final TableViewer viewer;

	/**
	 * Captured in the constructor; refresher uses it to run refresh on the widget's GUI thread,
	 * whatever thread the change came from.
	 */
	private final NoGUIThreadContext ctx;

	/**
	 * The decoder currently carrying refresher; only show changes it.
	 */
	private Decoder shown;

	private final EContentAdapter refresher = new EContentAdapter() {
		@Override
		public void notifyChanged(Notification notification) {
			// The superclass call keeps the adapter attached as objects are added to or removed
			// from the decoder.
			super.notifyChanged(notification);
			// Each notification schedules its own refresh, so a batch of CV changes refreshes the
			// table several times.
			ThreadHelper.execInsideGuiThread(ctx, Activator.logger, EDecoderCVTable.this::refresh);
		}
	};

	public EDecoderCVTable(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		viewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		viewer.getTable().setHeaderVisible(true);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		column("CV", 50, cv -> Integer.toString(cv.getNumber()));
		column("Valeur", 70, cv -> Integer.toString(cv.getValue()));
		column("D\u00e9codeur", 70, cv -> Integer.toString(cv.getDecoderValue()));
		column("Lu", 40, cv -> cv.isRead() ? "oui" : "non");
		ctx = ThreadHelper.getWidgetContext(this);
		// Detaching on dispose stops the decoder from notifying a table that no longer exists.
		addDisposeListener(event -> show(null));
	}

	private void column(String title, int width, Function<ConfigurationVariable, String> text) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return text.apply((ConfigurationVariable) element);
			}
		});
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		viewer.addSelectionChangedListener(listener);
	}

	public TableViewer getViewer() {
		return viewer;
	}

	private void show(Decoder decoder) {
		// The adapter comes off the old decoder first, so at most one decoder is watched at a
		// time.
		if (shown != null)
			shown.eAdapters().remove(refresher);
		shown = decoder;
		if (shown != null)
			shown.eAdapters().add(refresher);
	}

	private void refresh() {
		// A refresh queued before disposal can still arrive, and must not touch the disposed
		// table.
		if (viewer.getTable().isDisposed())
			return;
		// A copy, so sorting never reorders the decoder's own list.
		List<ConfigurationVariable> cvs = new ArrayList<ConfigurationVariable>();
		if (shown != null)
			cvs.addAll(shown.getCV());
		// For example, CVs 29, 1 and 8 are listed as 1, 8, 29.
		cvs.sort(Comparator.comparingInt(ConfigurationVariable::getNumber));
		// The same CVs in the same order only update their labels and keep the selection; any
		// other list becomes the new input.
		if (cvs.equals(viewer.getInput()))
			viewer.refresh();
		else
			viewer.setInput(cvs);
	}

	/** Called by the binder. */
	@SuppressWarnings("unused")
	private void notifyChangeOfModel() {
		// The adapter is moved before the refill, so a change made after the refill still reaches
		// the table.
		show(binder.getModel());
		refresh();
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
