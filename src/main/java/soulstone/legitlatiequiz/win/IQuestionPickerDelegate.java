/*
 * Callback that shows the question at an index; it is serializable so it can be stored.
 */
package soulstone.legitlatiequiz.win;

import java.io.Serializable;

public interface IQuestionPickerDelegate extends Serializable
{
    void showQuestionAtIndex(final int index);
}
