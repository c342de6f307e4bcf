/*
 * SWT composite that shows an alarm supervisor's EMF model in a tree. It can also keep an optional
 * summary label in step with the supervisor's live alarm count. It registers itself as a listener
 * on construction and unregisters on dispose. The label is refreshed on creation and deletion
 * events and is always written on the GUI thread.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;
import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.d2002.swt.widget.ExtendedTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.WorkbenchPart;
import org.eclipse.wb.swt.SWTResourceManager;

public class AlarmViewer extends Composite implements AlarmSupervisorListener
{
	/**
	 * Bound to the display of the creating thread, so the viewer must be built on the GUI thread;
	 * it is disposed together with the composite.
	 */
	private final FormToolkit		toolkit					= new FormToolkit(Display.getCurrent());
	private IAlarmSupervisorProvider provider;
	private ExtendedTreeViewer treeViewer;
	private Label maintenanceSummaryLabel;
	/**
	 * Set only by the provider constructor; while it is null, summary updates are skipped.
	 */
	private NoGUIThreadContext ctx;

	/**
	 * Create the composite.
	 */
	public AlarmViewer(Composite parent, int style)
	{
		super(parent, style);

		addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				toolkit.dispose();
			}
		});
		toolkit.adapt(this);

		setLayout(new GridLayout(1, false));
		
		treeViewer = new ExtendedTreeViewer(this, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		Tree tree = treeViewer.getTree();
		toolkit.adapt(tree);
		GridData gd_tree = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_tree.heightHint = 250;
		tree.setLayoutData(gd_tree);
	}

	/**
	 * Only this constructor wires the provider, thread context, tree input and listener; the
	 * two-argument form builds just the empty tree.
	 */
	public AlarmViewer(Composite parent, int style, IAlarmSupervisorProvider provider_)
	{
		this(parent, style);
		provider = provider_;
		ctx = ThreadHelper.getWidgetContext(this);
		WorkbenchPart part = null;
		treeViewer.initializeTreeViewer(part, ModelManager.getInstance().getEditingDomain(), false, null);
		treeViewer.setInput(provider.getAlarmSupervisor().getModel());
		provider.getAlarmSupervisor().addListener(this);
		// Removing the listener on dispose stops the supervisor from calling back into a disposed
		// widget.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				AlarmViewer.this.provider.getAlarmSupervisor().removeListener(AlarmViewer.this);
			}
		});
	}

	public Label getMaintenanceSummaryLabel()
	{
		return maintenanceSummaryLabel;
	}
	
	public void setMaintenanceSummaryLabel(Label maintenanceSummaryLabel)
	{
		this.maintenanceSummaryLabel = maintenanceSummaryLabel;
		// Refreshes at once, so a newly attached label shows the current count without waiting for
		// an alarm event.
		updateMaintenanceSummary();
	}
	
	/**
	 * Left empty because a state change does not alter the live alarm count shown in the label.
	 */
	@Override
	public void onAlarmStateChange(AlarmInstance alarmInstance, AlarmInstanceState state)
	{
	}

	@Override
	public void onAlarmDeleted(AlarmInstance alarmInstance)
	{
		updateMaintenanceSummary();
	}

	@Override
	public void onAlarmCreated(AlarmInstance alarmInstance)
	{
		updateMaintenanceSummary();
	}

	private void updateMaintenanceSummary()
	{
		if (ctx != null && maintenanceSummaryLabel != null)
		{
			// SWT widgets may only be touched on the GUI thread, so the label update is handed to
			// it whichever thread fired the event.
			ThreadHelper.execInsideGuiThread(ctx, null, new Runnable()
			{
				@Override
				public void run()
				{
					int alarmCount = provider.getAlarmSupervisor().getAlarmCount();
					// A count of 0 shows "Fonctionnement nominal" in dark green; a count of 3
					// shows "3 alarme(s) en cours" in dark red.
					maintenanceSummaryLabel.setText(alarmCount == 0 ? "Fonctionnement nominal" : alarmCount + " alarme(s) en cours");
					maintenanceSummaryLabel.setForeground(alarmCount == 0 ? SWTResourceManager.getColor(SWT.COLOR_DARK_GREEN) : SWTResourceManager.getColor(SWT.COLOR_DARK_RED));
				}
			});
		}
	}
}
