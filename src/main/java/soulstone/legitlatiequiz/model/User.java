/*
 * Holds one quiz session: it builds the question list, tracks the current index, the checked
 * options and the correct and wrong counts, and pushes each change to a QuizViewer. setQuizViewer
 * must come first, and setTrainingMode or setBundleBee must come before startQuiz, because
 * startQuiz fills the list from one of three sources: a chapter filter for training, saved ids for
 * a restored quiz, or weighted random picks from each chapter range. checkedAnswer toggles
 * options, and submitAnswers compares them with the question's correct list, updates counts and
 * stored progress, and then advances through displayQuestion. In exam mode displayQuestion also
 * decides pass or loss at 22 correct, and the learning and training modes wait one second on a
 * timer before moving on.
 */
package soulstone.legitlatiequiz.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import soulstone.legitlatiequiz.container.Question;
import soulstone.legitlatiequiz.database.progress.ProgressDataSource;
import soulstone.legitlatiequiz.database.quiz.QuizDataSource;
import soulstone.legitlatiequiz.statistics.StatisticDataSource;
import soulstone.legitlatiequiz.view.QuizViewer;

public class User {
    /**
     * Pentru a face update in viewer,
     * */
    private QuizViewer quizViewer;
    /**
     * Reprezinta nr de intrebari gresite si corecte
     */
    public short wrongAnswers = 0, correctAnswers = 0;
    /**
     * Reprezinta lista de elemente bifate la acel moment
     */
    private ArrayList <Integer> checkedAnswers = new ArrayList<Integer>(), checkedAnswerss = new ArrayList<Integer>();
    /**
     * Reprezinta lista de numere generate pentru a nu se genera de mai multe ori
     */
    private ArrayList<Integer> numbersGenerated = new ArrayList<Integer>();
    /**
     * Reprezinta quiz-ul
     */
    private ArrayList<Question> quiz = new ArrayList<Question>();
    /**
     * Reprezinta intrebarea
     */
    private Question question;
    /**
     * Reprezinta numaru de itemi din quiz
     */
    private int numberOfQuestions = 26;
    /**
     * Contorul
     */
    private short counter = 0;
    /**
     * Set only by setTrainingMode; it switches generation to a chapter filter and makes
     * displayQuestion wrap around instead of ending.
     */
    private boolean TRAINING_MODE = false;
    private QuizDataSource dataSource;
    private String chapterFilter, wrongA;
    private StatisticDataSource statisticDataSource;
    private Activity activity;
    private ProgressDataSource dataProgress;
    /**
     * Static, so every User instance shares it; timeStop sets it to cancel a pending training
     * advance, and submitAnswers clears it before scheduling one.
     */
    private static boolean stopAction;
    /**
     * Question ids of a saved quiz; when not empty, startQuiz rebuilds the quiz from them in order
     * and does not count a new start.
     */
    private ArrayList<Integer> bundleBee = new ArrayList<>();
    private boolean isModeInvatare = false;
    /**
     * counterSaved is a training position from setsCounter, applied once by displayQuestion while
     * statusSavedCounter is true; intrebariRamase stays -1 until generatorTraining or startQuiz
     * sets it.
     */
    private int counterSaved, intrebariRamase = -1;
    private boolean statusSavedCounter;

    /**
     * Constructorul
     */
    public User(Activity activity){
        this.activity = activity;
        // The mode is read once, from the "mod" preferences with false as default, so a later
        // change there affects only User objects created afterwards.
        isModeInvatare = this.activity.getApplicationContext().getSharedPreferences("mod", Context.MODE_PRIVATE).getBoolean("mode", false);
    }

    /**
     * Generarea quizului
     * @param context
     */
    public void  gerateData(Context context){
        dataSource = new QuizDataSource(context);
        dataProgress = new ProgressDataSource(context);
        // The database is created before any generator opens the data source.
        dataSource.createDatabase();
        /**
         * Verificam modul antrenament
         */
        if(TRAINING_MODE){
            generatorTraining();
        }
        else{
            /**
             * Verificam noul mod quiz
             */
            if(bundleBee.isEmpty()){
                generator();
            }
            else{
                generateBundleBased();
            }

        }
        /**
         * Setam pozitile pentru fiecare intrebare din quiz (incepand de la 1)
         */
        for(Question q : quiz){
            // Positions are 1-based, so the first question gets 1; skipQuestion and prevQuestion
            // turn them back into counter values.
            q.setPosition(quiz.indexOf(q) + 1);
        }

    }

    /**
     * Seteaza viewer-ul quiz-ului.
     * @param quizViewer
     */
    public void setQuizViewer(QuizViewer quizViewer) { this.quizViewer = quizViewer; }

    /**
     * Mai departe incep sa populez quiz-ul meu cu intrebari
     */

    public void startQuiz(Context context){
        gerateData(context);
        if(!isModeInvatare && !TRAINING_MODE) {
            // A started quiz is counted in the statistics only in exam mode, and not again when it
            // is restored from its Bundle.
            statisticDataSource = new StatisticDataSource(context);
            statisticDataSource.open();
            if(bundleBee.isEmpty())
                statisticDataSource.updateDone();
            statisticDataSource.close();
        }
        displayQuestion();
        // Uses the question displayQuestion just picked, so the quiz list must not be empty here.
        quizViewer.startPreparation(question.getChapter());
        // The counts come from the viewer, so a resumed training chapter takes them from the stored
        // questions; an exam restored from its Bundle keeps the counts restored with it. Example: 26
        // questions, 10 correct, 3 wrong leaves 13.
        int ic = bundleBee.isEmpty() ? quizViewer.showIntrebariCorecte() : correctAnswers, iw = bundleBee.isEmpty() ? quizViewer.showIntrebariGresit() : wrongAnswers;

        wrongAnswers = (short)iw;
        correctAnswers = (short)ic;
        intrebariRamase = quiz.size() - ic - iw;
        quizViewer.showIntrebariRamase(intrebariRamase);
        quizViewer.showIntrebariRamase(false, intrebariRamase);
    }

    /**
     * Metoda de a afisa intrebarile in mod normal si training
     */

    private void displayQuestion() {
        // After the last list item is submitted in exam mode, counter equals the size; question
        // then stays the last one shown.
        if(counter < quiz.size()){
            question = quiz.get(counter);
            checkedAnswers = new ArrayList<>();
        }

        if(TRAINING_MODE){

            if(counter < quiz.size()){
                // A saved training position replaces counter once; the flag is then cleared so
                // later moves use counter as usual.
                if(statusSavedCounter){
                    question = quiz.get(counterSaved);
                    counter = (short)counterSaved;
                    statusSavedCounter = false;
                }
                else{
                    question = quiz.get(counter);
                }
                checkedAnswers = new ArrayList<Integer>();
                quizViewer.unBlock();
                quizViewer.paintQuestion(question);
            }
            else{
                // Training wraps to the first question after the last one instead of ending.
                counter = 0;
                checkedAnswers = new ArrayList<Integer>();
                quizViewer.unBlock();
                question = quiz.get(counter);
                quizViewer.paintQuestion(question);
            }
          }
        else{
            boolean finish = checkEndOfQuiz();
            if(finish){
                boolean flag = true;
                // 22 correct is the pass mark, the same one verifyWin checks.
                if(correctAnswers < 22){
                    flag = false;
                }
                if(flag){
                    // An exam passed by answering counts as passed, as verifyWin does at time-out.
                    if(isModeInvatare) quizViewer.finish(correctAnswers, wrongAnswers); else verifyWin();
                }
                else
                    quizViewer.paintLose(correctAnswers, wrongAnswers);
            }
            else{
                // counter reaches the size when the last list item was submitted while others are
                // still unanswered; the toast warns, and the last question is painted again.
                if(counter == quiz.size()){
                    Toast.makeText(activity, "Exista intrebari necompletate", Toast.LENGTH_LONG).show();
                }

                quizViewer.paintQuestion(question);

            }
        }
    }
    /**
     * Verificarea daca exista o continuare in quiz
     */
    private boolean checkEndOfQuiz() {
        boolean finish;
        boolean category;
        // category is true only for training in learning mode, and mod_invatare only for learning
        // mode outside training; either one makes the quiz end only when no question is left
        // unanswered.
        if(TRAINING_MODE && isModeInvatare){
            category = true;
        }
        else{
            category = false;
        }
        boolean mod_invatare;
        if(isModeInvatare && !TRAINING_MODE){
            mod_invatare = true;
        }
        else
            mod_invatare = false;
        int leftQuestions = 0;
        for(Question question : quiz){
            if(!question.isAnswered()){
                leftQuestions ++;
            }
        }
        if(category || mod_invatare) {
            if (leftQuestions == 0) {
                finish = true;
            } else
                finish = false;
        }
        else{
            // A plain exam also ends early once a pass is out of reach: with 15 correct and 6
            // unanswered, 15 + 6 = 21 < 22, so finish is true although questions remain.
            if (leftQuestions == 0 || correctAnswers + leftQuestions < 22)
                finish = true;
            else
                finish = false;
        }
        return finish;
    }


    /**
     * Generatorul de intrebari pentru mod test si mod invatare.
     */

    private void generator(){
        // Walks the PondereContainer ranges in order and draws each range's weight in distinct
        // random ids; the weights sum to 26.
        PondereContainer pondereContainer = new PondereContainer();
        int pondere = pondereContainer.getPondere();
        int max = pondereContainer.getMax();
        int min = pondereContainer.getMin();
        dataSource.open();
        for(int i = 0; i < pondere; i ++){
            int number = generateNumber(max, min);
            Question quest = dataSource.getItem(number);
            if(TRAINING_MODE){
               quiz.add(quest);
            }
            else{
                // An answered flag loaded with the question is cleared, so checkEndOfQuiz counts
                // every drawn question as left.
                if(quest.isAnswered() == true){
                    quest.isAnswered(false);
                    quiz.add(quest);
                }
                else{
                    quiz.add(quest);
                }
            }
            /**
             * La ultima intrebare din capitol se trece la capitolul urmator
             */
            if(i + 1 == pondere){
                int flag = pondereContainer.incressChapter();
                if(flag != -1){
                    pondere = pondereContainer.getPondere() + 1; // +1 pentru ca i se reseteaza la 0 si apoi se incrementeaza la 1
                    max = pondereContainer.getMax();
                    min = pondereContainer.getMin();
                    // Example: the first weight 2 draws at i = 0 and 1; the next weight 1 gives
                    // pondere 2, i is set to 0 and the loop's i++ makes it 1, so one more draw.
                    // When incressChapter returns -1 at the last range, the loop ends.
                    i = 0;
                }
            }
        }

        dataSource.close();
        // Shuffling mixes the chapters, which were drawn in range order.
        Collections.shuffle(quiz);
    }

    private void generateBundleBased(){
        dataSource.open();
        // Keeps the order of the saved ids, with no shuffle. The first counter of them were
        // answered before the quiz was saved.
        for(Integer number : bundleBee){
            quiz.add(dataSource.getItem(number));
            // Example: with counter 3, the first three ids load as answered and the rest as
            // unanswered.
            quiz.get(quiz.size() - 1).isAnswered(quiz.size() <= counter);
        }
        dataSource.close();
    }

    private void generatorTraining(){
        dataSource.open();
        // Single quotes in the chapter name are doubled so it stays one SQL string literal in the
        // LIKE filter.
        quiz = dataSource.getItemFiltred("Chapter Like '"+ chapterFilter.replace("'", "''") + "'");
        if(chapterFilter.equals("Indicatoare bune")){
            // This one chapter also pulls in the questions of a second chapter.
            quiz.addAll(dataSource.getItemFiltred("Chapter Like 'marcaje bune'"));
        }
        // Remaining starts at the full chapter size; startQuiz later recomputes it from the
        // viewer's counts.
        intrebariRamase = quiz.size();
        dataSource.close();

    }

    /**
     * Pentru generarea unei intrebari unice in quiz
     * @param max
     * @param min
     */
    private int generateNumber(int max, int min){
        // Example: min 350 and max 371 give an interval of 22 and numbers 350 to 371 inclusive.
        // numbersGenerated lives as long as this User, and the loop keeps drawing until an unused
        // id comes up, so each range needs at least as many ids as its weight.
        int interval = max-min+1;
        int number = (int) (Math.random()*interval) + min;
        while(numbersGenerated.contains(number)){
            number = (int) (Math.random()*interval) + min;
        }
        numbersGenerated.add(number);
        return number;
    }


        public void incrementCorrectAnswers(){
        correctAnswers ++;
        // The header is repainted with the new total after each increment.
        quizViewer.paintCorrectAnswers(correctAnswers);

    }
    public void incrementWrongAnswers(){
        wrongAnswers ++;
        quizViewer.paintWrongAnswers(wrongAnswers);
    }

    public void checkedAnswer(int selected) {
        boolean checkIt = false;
        // A second tap on an option unchecks it, so the list holds each option at most once.
        for(int i = 0; i < checkedAnswers.size(); i ++){
            if(checkedAnswers.get(i) == selected){
              checkIt = true;
            }
        }

        if(checkIt){
            quizViewer.paintUncheckedColor(selected);
            // Integer.valueOf makes remove delete by value, not by index.
            checkedAnswers.remove(Integer.valueOf(selected));
        }
        else {
            checkedAnswers.add(selected);
            quizViewer.paintCheckedColor(selected);
        }

    }

    public void submitAnswers(){
        boolean answeredBefore = question.isAnswered();
        // equals compares element by element in order, so the checked options are sorted first:
        // tapping 2 then 0 gives [0, 2].
        Collections.sort(checkedAnswers);
        Collections.sort(checkedAnswers, new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        // The catch absorbs the index error when a question has fewer than three correct options.
        for(int i = 0; i < 3; i ++){
            try {
                Log.i("Verifyied", "checked:"+String.valueOf(question.getCorrectAnswers().get(i)));
            }
            catch(Exception ex){

            }
        }
        Log.w("solea", ""+ checkedAnswers);
        if(checkedAnswers.equals(question.getCorrectAnswers())){
            Log.w("Verifyied", "corect");

            // Both branches count the answer; training also marks the question completed in both
            // data sources, but only when it is not already completed.
            if(!TrainingModeIsEnabled())
                incrementCorrectAnswers();
            else{
                incrementCorrectAnswers();
                if(!question.isCompleted()){
                    dataSource.open();
                    dataSource.updateCompleted(question.getIdNumber(), true);
                    dataSource.close();
                    dataProgress.open();
                    dataProgress.updateProgress(question.getChapter(), true, quiz.size());
                    dataProgress.close();
                    question.isCompleted(true);
                }
            }
            quizViewer.correctMark(question.getCorrectAnswers());

        }
        else{

            String wrongAnswers = "";
            // Collects the letters of checked options that are not correct: checking 0 and 2 when
            // only 0 is right gives "c". A missed correct option adds no letter.
            for(int i = 0; i < checkedAnswers.size(); i ++){
                int item = checkedAnswers.get(i);
                if(!(question.getCorrectAnswers().contains(item))){
                    switch (item){
                        case 0:
                            Log.w("solea", "A");
                            wrongAnswers +="a";
                            break;
                        case 1:
                            Log.w("solea", "B");
                            wrongAnswers +="b";
                            break;
                        case 2:
                            Log.w("solea", "C");
                            wrongAnswers +="c";
                            break;
                    }

                }
            }
            this.wrongA = wrongAnswers;
            question.setWrongAnswers(wrongAnswers);
            if(!TrainingModeIsEnabled())
                incrementWrongAnswers();
            else{
                incrementWrongAnswers();

                dataSource.updateWrongAnswers(question.getChapter(), wrongAnswers);
                // A wrong answer in training undoes an earlier completed mark, so progress
                // reflects each question's last answer.
                if(question.isCompleted()){
                    dataSource.open();
                    dataSource.updateCompleted(question.getIdNumber(), false);
                    dataSource.close();
                    dataProgress.open();
                    dataProgress.updateProgress(question.getChapter(), false, quiz.size());
                    dataProgress.close();
                    question.isCompleted(false);
                }
            }
            quizViewer.incorrectMark(question.getCorrectAnswers());
        }
        // counter now points at the next list entry before the mode-specific step.
        counter ++;
        // Keeps the submitted list, because clear replaces checkedAnswers with a new one and the
        // learning animation still reads it.
        checkedAnswerss = checkedAnswers;
        clear();
        question.isAnswered(true);
        if(!TrainingModeIsEnabled()) {

                if(isModeInvatare){
                    quizViewer.corectAnswerSetModInv(question);
                    quizViewer.animateModInvatare(question, checkedAnswerss);
                    quizViewer.block();

                    // Advances after 1000 ms. The work is posted to the UI thread because Android
                    // views may only be touched there.
                    final Timer springTimer = new Timer();
                    springTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // this code will be executed after 1 second
                            // The timer's thread ends with this one task.
                            springTimer.cancel();
                            if(activity != null) {
                               activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       displayQuestion();
                                       quizViewer.unBlock();
                                   }
                               });
                            }
                        }
                    }, 1000);
                }
                else {
                    // Exam mode moves on at once; counter already points at the next question.
                    displayQuestion();
                }
        }
        else{
            // Training steps counter back so the answered question stays current during the pause;
            // the timer adds 1 again unless timeStop sets stopAction first.
            dataSource.updateAnswered(question.getIdNumber());
            counter --;
            quizViewer.corectAnswerSetText(question);
            quizViewer.block();
            quizViewer.animate(question);
            // Cleared before scheduling, so only a timeStop after this submit cancels the advance.
            stopAction = false;

            final Timer springTimer = new Timer();
            springTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer's thread ends with this one task.
                    springTimer.cancel();
                    if(activity != null) {
                        // this code will be executed after 1 second
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!stopAction) {
                                    counter +=1;
                                    displayQuestion();
                                    quizViewer.unBlock();
                                }
                            }
                        });
                    }
                }
            }, 1000);
        }
        // Remaining drops by one when a question is answered for the first time.
        if(!answeredBefore)
            intrebariRamase -=1;
        quizViewer.showIntrebariRamase(true, intrebariRamase);

    }

    public void skipQuestion(){
        // In exam mode the current question moves to the end of the list, so counter now points at
        // the next one and the skipped question comes back later.
        if(TRAINING_MODE == false && !isModeInvatare) {
            Question currentQuestion= quiz.remove(counter);
            quiz.add(currentQuestion);
            clear();
            displayQuestion();
        }
        else{
            // Other modes step forward: position p used as counter is index p, the next question.
            // On the last question nothing happens.
            if((question.getPosition())  < quiz.size()){
                counter =(short) (question.getPosition());
                clear();
                displayQuestion();
            }
        }
    }

    /**
     * Resets the colors of all three options, 0 to 2, along with the list.
     */
    public void clear(){
        checkedAnswers = new ArrayList<>();
        quizViewer.paintUncheckedColor(0);
        quizViewer.paintUncheckedColor(1);
        quizViewer.paintUncheckedColor(2);
    }

    /**
     * statisticDataSource is created only in startQuiz outside the learning and training modes,
     * which is the path in this class that calls verifyWin.
     */
    public void verifyWin(){
        final short winNumber = 22;
        if(correctAnswers >= winNumber){
            quizViewer.finish(correctAnswers,wrongAnswers);
            statisticDataSource.open();
            statisticDataSource.updateRezolved();
            statisticDataSource.close();
        }
        else {
            // On a loss the correct count shown is counter minus wrong answers: counter 20 with 5
            // wrong shows 15.
            quizViewer.paintLose(((int) getCounter() - wrongAnswers), wrongAnswers);
        }
    }

    public void setTrainingMode(String chapter) {

        // The viewer must already be set, and this must come before startQuiz so that generation
        // uses the chapter filter.
        quizViewer.blockTimer();
        TRAINING_MODE = true;
        this.chapterFilter = chapter;

    }

    public boolean TrainingModeIsEnabled(){
            return TRAINING_MODE;
    }

    public int getQuestionSize(){
        return quiz.size();
    }

    public short getCounter() {
        return counter;
    }

    public void prevQuestion(){
        if(question.getPosition() >= 2 ){
            // Position p is index p - 1, so p - 2 is the previous question: position 5 gives
            // counter 3, the fourth question. Nothing happens on the first question.
            counter =(short) (question.getPosition() - 2);
            clear();
            displayQuestion();
        }
    }
    public void resetData(){
        dataSource.open();
        dataSource.resetQuestionsDone(question.getChapter());
        dataSource.close();
        dataProgress.open();
        dataProgress.resetProgress(question.getChapter());
        dataProgress.close();
    }

    public boolean checkProgressStarted(){
        dataSource.open();
        boolean flag = false;
        // A result of 1 means progress has started; any other value means it has not.
        if(dataSource.checkProgressStarted(question.getChapter()) == 1)
            flag = true;
        dataSource.close();
        return flag;
    }

    public void timeStop() {
        // Static, so this stops the pending training advance of any User.
        User.stopAction = true;
    }

    public ArrayList<Integer> getCheckedAnswers(){
        return checkedAnswers;
    }

    public String getChapter() {
        return question.getChapter();
    }

    /**
     * Before a bundle-based startQuiz, this sets how many saved ids load as answered and which
     * question is shown first.
     */
    public void setCounter(final short counter){
        this.counter = counter;
    }

    public short getCorrectAnswers(){
        return correctAnswers;
    }
    public short getWrongAnswers(){
        return wrongAnswers;
    }
    public void setWrongAnswers(short i){
        wrongAnswers = i;
    }
    public void setCorrectAnswers(short i){
        correctAnswers = i;
    }

    public void refreshHeader() {
        quizViewer.paintCorrectAnswers(correctAnswers);
        quizViewer.paintWrongAnswers(wrongAnswers);
    }

    /**
     * The ids in current list order; passed back through setBundleBee, generateBundleBased
     * restores this order.
     */
    public ArrayList<Integer> getArrayListElements() {
        ArrayList<Integer> ids = new ArrayList<>();
        Log.w("Hope", "Entered");
        for(Question quest : quiz){
            ids.add(quest.getIdNumber());
        }
        return ids;
    }

    public void setBundleBee(ArrayList<Integer> bundleBee){
        this.bundleBee = bundleBee;
    }

    public void setsCounter(String chapter, String counter) {
        // Only the counter is kept; the chapter is only logged. parseInt throws
        // NumberFormatException on text that is not a number.
        this.counterSaved  = Integer.parseInt(counter);
        Log.w("solea", chapter + " " + counter);
    }

    public void setStatusCounter(boolean b) {
        this.statusSavedCounter = b;
    }

    public ArrayList<Question> getQuiz() {
        return quiz;
    }

    public ArrayList<Integer> getCheckedAnswerss(){
        return checkedAnswerss;
    }

    public boolean verifyQuestionsAnswered(final int finish){
        boolean flag = true;
        for(int i = 0; i < finish; i ++){
            // Checks indexes 0 to finish - 1 and stops at the first unanswered one; a finish of 0
            // returns true.
            flag = quiz.get(i).isAnswered();
            if(!flag){
                break;
            }
        }
        return flag;
    }

    public boolean verifyAllQuestionsAnswered(){
        boolean flag = true;
        // Checks only the first 25 questions, indexes 0 to 24, so the list needs at least 25
        // entries.
        for(int i = 0; i < 25; i ++){
            flag = quiz.get(i).isAnswered();
            if(!flag){
                break;
            }
        }
        return flag;
    }

    public void showQuestionAtIndex(int questionPosition) {
        // displayQuestion shows this index only when it is below the quiz size.
        counter = (short)questionPosition;
        displayQuestion();
    }
}
