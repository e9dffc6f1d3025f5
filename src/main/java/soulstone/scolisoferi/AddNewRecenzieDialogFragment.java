/*
 * Dialog that asks for an author name and a comment, then hands both to a listener shared by all
 * instances. The positive button is created with no click listener and gets one in onResume. That
 * listener checks the fields and keeps the dialog open while either is empty. Only when both are
 * filled is listener.addRecenzie called and the dialog dismissed. setListener must have been
 * called before a valid submit, because the static listener is read at tap time.
 */
package soulstone.scolisoferi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import soulstone.LegislatieRutiera.R;

public class AddNewRecenzieDialogFragment  extends AppCompatDialogFragment implements DialogInterface.OnClickListener
{
    public static final String TAG = AddNewRecenzieDialogFragment.class.toString();
    private TextInputLayout autor;
    private TextInputLayout comentariu;

    /**
     * Static, so one listener serves every instance and outlives a recreated fragment.
     */
    private static ICallBackAddRecenzie listener;

    static AddNewRecenzieDialogFragment newInstance() {
        return new AddNewRecenzieDialogFragment();
    }

    public static void setListener(final ICallBackAddRecenzie listener)
    {
        AddNewRecenzieDialogFragment.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View baseView = inflater.inflate(R.layout.fragment_add_recenzie, null);

        autor = (TextInputLayout) baseView.findViewById(R.id.txtInputLayoutNumeAutor);
        comentariu = (TextInputLayout) baseView.findViewById(R.id.txtInputLayoutComentariu);

        builder.setTitle("Adauga o recenzie");

        builder.setView(baseView);

        // The listener is null here because the real handler is attached in onResume, where it can
        // refuse to close the dialog.
        builder.setPositiveButton("Trimite", null);

        builder.setNegativeButton("Renunta", this);

        final AlertDialog dialog = builder.create();

        // The window resizes when the keyboard opens, so the input fields stay visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        if(which == Dialog.BUTTON_NEGATIVE)
        {
            dismiss();
        }
    }

    @Override
    public void onResume()
    {
        // By onResume the dialog has been shown, so its button exists. Setting a click listener on
        // the button itself replaces the one AlertDialog would use to close the dialog after every
        // tap.
        final Button positiveButton = ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (!isEmptyFields())
                {
                    listener.addRecenzie(autor.getEditText().getText().toString(), comentariu.getEditText().getText().toString());
                    getDialog().dismiss();
                }
            }
        });

        super.onResume();
    }

    /**
     * Checks both fields without stopping at the first, so both errors can show at once. For
     * example, a filled author and an empty comment clear the author error, set the comment error
     * and return true. Only an exactly empty string counts as empty, so spaces alone pass.
     */
    private boolean isEmptyFields()
    {
        boolean isEmtyFields = false;

        if(autor.getEditText().getText().toString().equals(""))
        {
            isEmtyFields = true;
            autor.setErrorEnabled(true);
            autor.setError(getString(R.string.error_email_recenzie));
        } else {
            autor.setErrorEnabled(false);
            autor.setError(null);
        }

        if (comentariu.getEditText().getText().toString().equals(""))
        {
            isEmtyFields = true;
            comentariu.setErrorEnabled(true);
            comentariu.setError(getString(R.string.error_email_recenzie));
        } else {
            comentariu.setErrorEnabled(false);
            comentariu.setError(null);
        }
        return isEmtyFields;
    }
}
