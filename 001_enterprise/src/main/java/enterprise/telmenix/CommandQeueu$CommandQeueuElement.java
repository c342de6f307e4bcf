/*
 * Node of CommandQeueu's linked list: a command and the next node, null at the tail.
 */
package enterprise.telmenix;

class CommandQeueuElement
{
	public CommandQeueuElement next;
	public Command command;
}
