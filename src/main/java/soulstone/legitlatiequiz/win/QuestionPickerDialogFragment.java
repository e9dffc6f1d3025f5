/*
 * newInstance keeps the question count in the arguments bundle and the delegate in a plain field.
 * onCreateDialog turns the count into labels numbered from 1 and forwards the tapped row's index.
 * The delegate is not in the arguments, so it exists only on instances built through newInstance.
 */
package soulstone.legitlatiequiz.win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Lists the quiz's questions by number. The chosen one's index (0 for the first) goes to the
 * delegate.
 */
public class QuestionPickerDialogFragment extends DialogFragment {
    private IQuestionPickerDelegate delegate;

    public static QuestionPickerDialogFragment newInstance(IQuestionPickerDelegate delegate, int questionCount) {
        QuestionPickerDialogFragment fragment = new QuestionPickerDialogFragment();
        fragment.delegate = delegate;
        Bundle args = new Bundle();
        args.putInt("questionCount", questionCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a count of 3 the rows read "Intrebarea nr. 1" to "Intrebarea nr. 3", and tapping
        // the third one passes 2. A count of 0 gives a titled dialog with no rows.
        String[] numbers = new String[getArguments().getInt("questionCount")];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = "Intrebarea nr. " + (i + 1);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Alege intrebarea")
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delegate.showQuestionAtIndex(which);
                    }
                })
                .create();
    }
}
