/*
 * Synchronized first-in-first-out queue of commands as a singly linked list: addCommand appends at
 * tail, removeCommand takes from head.
 */
package enterprise.telmenix;

class CommandQeueu
{
	private CommandQeueuElement head;
	private CommandQeueuElement tail;
	
	public CommandQeueu()
	{
		head = null;
		tail = null;
	}

	public final synchronized boolean isEmpty()
	{
		return head == null;
	}
	
	public synchronized void addCommand(Command command)
	{
		CommandQeueuElement element = new CommandQeueuElement();

		// An empty queue has a null head whatever tail still points to, so the list restarts here.
		if(head == null) 
			head = tail = element;
		else {
			tail.next = element;
			tail = element;
		}

		tail.next = null;
		tail.command = command;
	}

	public synchronized Command removeCommand()
	{
		CommandQeueuElement element = head;

		// Callers must check isEmpty first; on an empty queue head is null.
		head = head.next;
		
		return element.command;
	}
}
