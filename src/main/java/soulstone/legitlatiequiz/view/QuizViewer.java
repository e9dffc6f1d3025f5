/*
 * Declares the calls a quiz screen answers: painting a question and its answer marks, updating the
 * remaining, correct and wrong counters, locking input, animating the result stamp, and leaving
 * with the final tallies.
 */
package soulstone.legitlatiequiz.view;

import java.util.ArrayList;

import soulstone.legitlatiequiz.container.Question;

public interface QuizViewer {
    void paintQuestion(Question question);
    void paintLose(int correctAnswers, int wrongAnswers);

    void corectAnswerSetText(Question question);
    void corectAnswerSetModInv(Question question);
    void blockTimer();
    void paintIntrebariRamase(int intrebariRamase);
    void paintCorrectAnswers(short correct);
    void paintWrongAnswers(short wrongAnswers);

    /**
     * position is an answer row index; the quiz screen in this package acts only on rows 0 to 2.
     */
    void paintCheckedColor(int position);
    void paintUncheckedColor(int position);
    void finish(int correctAnswers,int wrongAnswers);
    void startPreparation(String title);
    void showIntrebariRamase(boolean startFromFail,int intrebariRamase);
    void showIntrebariRamase(int intrebariRamase);
    int showIntrebariCorecte();
    int showIntrebariGresit();
    void correctMark(ArrayList<Integer> checkedAnswers);
    void incorrectMark(ArrayList<Integer> checkedAnswers);
    void block();
    void unBlock();
    void animate(Question question);
    void animateModInvatare(Question question, ArrayList<Integer>checkedAnswer);
}
