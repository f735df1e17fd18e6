// Stand-in for the colour picker library, which is not served: the observer that a colour picker
// dialog is shown for (colorpicker.ConfirmDialogBuilder.show). It declares nothing: the app's
// subclass (ToDoListItemHolder) carries the data, and the picker's OK button hands the chosen colour
// to ClickActionListener2's colour mode, which reads that data.
package picker;

public abstract class ColorTarget
{
}
