// Part of the stand-in for the host program (org.d2002.mytrain.core): its window, with the model tree
// (the object containers that plugin.xml declares under org.d2002.mytrain.core.objectContainers, and
// their objects), the context menus of the containers and of the objects' factories, the object
// editor with the pages of the plug-in factories, the alarm viewer, and a tool bar with the
// commands that plugin.xml gives handlers for.
package org.d2002.mytrain.core.rap;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.factory.manager.IMenuContributorFactory;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.core.modelmanager.objectcontainer.IEMFObjectContainerContributor;
import org.d2002.mytrain.cube.dcc.controller.alarm.AlarmViewer;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rap.rwt.application.EntryPoint;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.ISources;
import org.w3c.dom.Element;

/**
 * Builds one session's window: a tool bar of the plugin.xml handlers, the container tree over the
 * first resource of the editing domain, a tab folder for the selected object's editor pages, and
 * the alarm viewer. Selecting a tree item clears the folder and builds a fresh editor. Each
 * notification from the resource itself, such as contents added or removed, refreshes the tree
 * later on the UI thread. createUI blocks in the event loop until the shell is disposed.
 */
public class MyTrainEntryPoint implements EntryPoint {

	private Shell shell;

	private TreeViewer tree;

	private CTabFolder editorFolder;

	@Override
	public int createUI() {
		Display display = new Display();
		shell = new Shell(display, SWT.NO_TRIM);
		shell.setMaximized(true);
		shell.setLayout(new GridLayout(2, false));
		createToolBar();
		createTree();
		editorFolder = new CTabFolder(shell, SWT.BORDER);
		editorFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Label alarmSummary = new Label(shell, SWT.NONE);
		alarmSummary.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		AlarmViewer alarmViewer = new AlarmViewer(shell, SWT.NONE, MyTrainHost::getAlarmSupervisor);
		alarmViewer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		alarmViewer.setMaintenanceSummaryLabel(alarmSummary);
		shell.layout();
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
		return 0;
	}

	private void createToolBar() {
		ToolBar toolBar = new ToolBar(shell, SWT.FLAT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		for (Element handler : PluginRegistry.elements("org.eclipse.ui.handlers", "handler")) {
			ToolItem item = new ToolItem(toolBar, SWT.PUSH);
			for (Element command : PluginRegistry.elements("org.eclipse.ui.commands", "command"))
				if (command.getAttribute("id").equals(handler.getAttribute("commandId")))
					item.setText(command.getAttribute("name"));
			IHandler commandHandler = (IHandler) PluginRegistry.create(handler, "class");
			item.addListener(SWT.Selection, event -> execute(commandHandler));
		}
	}

	/** Runs the handler as the workbench would, with this window as the active one. */
	private void execute(IHandler handler) {
		// Unlike a workbench window, this proxy answers only getShell, equals and hashCode. Every
		// other method gives null, which for a method with a primitive return type ends in a
		// NullPointerException.
		IWorkbenchWindow window = (IWorkbenchWindow) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IWorkbenchWindow.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getShell":
							return shell;
						case "equals":
							return proxy == args[0];
						case "hashCode":
							return System.identityHashCode(proxy);
						default:
							return null;
					}
				});
		EvaluationContext context = new EvaluationContext(null, Collections.emptyList());
		context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, window);
		context.addVariable(ISources.ACTIVE_SHELL_NAME, shell);
		try {
			handler.execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void createTree() {
		AdapterFactoryEditingDomain domain = (AdapterFactoryEditingDomain) ModelManager.getInstance().getEditingDomain();
		Resource resource = domain.getResourceSet().getResources().get(0);
		List<ModelObjectContainer> containers = new ArrayList<ModelObjectContainer>();
		for (Element element : PluginRegistry.elements("org.d2002.mytrain.core.objectContainers", "container")) {
			try {
				containers.add(new ModelObjectContainer(element.getAttribute("name"),
						Class.forName(element.getAttribute("type")), resource,
						(IEMFObjectContainerContributor) PluginRegistry.create(element, "contributor")));
			}
			catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		tree = new TreeViewer(shell, SWT.BORDER | SWT.SINGLE);
		GridData treeData = new GridData(SWT.FILL, SWT.FILL, false, true);
		treeData.widthHint = 250;
		tree.getTree().setLayoutData(treeData);
		tree.setContentProvider(new AdapterFactoryContentProvider(domain.getAdapterFactory()) {
			@Override
			public Object[] getElements(Object object) {
				return containers.toArray();
			}

			@Override
			public Object[] getChildren(Object object) {
				if (object instanceof ModelObjectContainer)
					return ((ModelObjectContainer) object).getContents().toArray();
				return super.getChildren(object);
			}

			@Override
			public boolean hasChildren(Object object) {
				return object instanceof ModelObjectContainer || super.hasChildren(object);
			}
		});
		tree.setLabelProvider(new AdapterFactoryLabelProvider(domain.getAdapterFactory()) {
			@Override
			public String getText(Object object) {
				return object instanceof ModelObjectContainer ? object.toString() : super.getText(object);
			}
		});
		tree.setInput(resource);
		Display display = shell.getDisplay();
		AdapterImpl refresher = new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				display.asyncExec(() -> {
					if (!tree.getTree().isDisposed())
						tree.refresh();
				});
			}
		};
		resource.eAdapters().add(refresher);
		shell.addDisposeListener(event -> resource.eAdapters().remove(refresher));
		tree.addSelectionChangedListener(event -> open(((IStructuredSelection) event.getSelection()).getFirstElement()));

		MenuManager menu = new MenuManager("#PopupMenu");
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(manager -> {
			manager.add(new Separator("edit"));
			Object selected = ((IStructuredSelection) tree.getSelection()).getFirstElement();
			if (selected instanceof ModelObjectContainer)
				((ModelObjectContainer) selected).contributor.contributeToMenu(manager, (ModelObjectContainer) selected);
			else if (selected instanceof EObject)
				for (IMenuContributorFactory<EObject> factory : MyTrainEntryPoint.<IMenuContributorFactory<EObject>> factories(
						IMenuContributorFactory.class, (EObject) selected))
					factory.contributeToMenu(manager, (EObject) selected);
		});
		tree.getTree().setMenu(menu.createContextMenu(tree.getTree()));
	}

	/** The factories of that type for the object's class: those made for it, else those for its super types. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <F> List<F> factories(Class<?> factoryType, EObject object) {
		Class clazz = object.eClass().getInstanceClass();
		for (boolean direct : new boolean[] { true, false }) {
			List<F> list = new ArrayList<F>();
			for (Object factory : FactoryManager.getInstance().getFactories(factoryType)) {
				boolean supported = factory instanceof IEMFObjectEditorViewFactory
						? ((IEMFObjectEditorViewFactory) factory).isClassSupported(clazz, direct)
						: ((IMenuContributorFactory) factory).isClassSupported(clazz, direct);
				if (supported)
					list.add((F) factory);
			}
			if (!list.isEmpty())
				return list;
		}
		return Collections.emptyList();
	}

	/** Shows the object in a new editor, with the pages of its factories. */
	private void open(Object selected) {
		while (editorFolder.getItemCount() > 0) {
			editorFolder.getItem(0).getControl().dispose();
			editorFolder.getItem(0).dispose();
		}
		if (selected instanceof EObject) {
			EMFObjectEditor editor = new EMFObjectEditor(editorFolder);
			for (IEMFObjectEditorViewFactory<EObject> factory : MyTrainEntryPoint.<IEMFObjectEditorViewFactory<EObject>> factories(
					IEMFObjectEditorViewFactory.class, (EObject) selected)) {
				try {
					factory.contributeToEMFObjectEditor((EObject) selected, editor);
				}
				catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		editorFolder.layout();
	}
}
