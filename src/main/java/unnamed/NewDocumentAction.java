/*
 * Keeps the editor's path field in step with its record toggle. When the toggle is checked, the
 * user picks a save file with a default name suggested. A null choice unchecks the toggle and
 * clears the path, and any other choice is shown in the field. An unchecked toggle just clears the
 * path.
 */
package unnamed;

final class NewDocumentAction
    implements Action
{

    NewDocumentAction(EditorPanel editor)
    {
        this.editor = editor;
    }

    public final void onAction(Listener event)
    {
        if(EditorPanel.getRecordToggle(editor).isChecked())
        {
            String s;
            if((s = FileChooser.chooseSaveFile("untitled.sketchapp")) == null)
            {
                EditorPanel.getRecordToggle(editor).setChecked(false);
                EditorPanel.getPathField(editor).setText("");
            } else
            {
                EditorPanel.getPathField(editor).setText(s);
            }
        } else
        {
            EditorPanel.getPathField(editor).setText("");
        }
    }

    private final EditorPanel editor;
}
