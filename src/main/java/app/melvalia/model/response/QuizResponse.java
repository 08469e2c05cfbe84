/*
 * Gson model of a quiz reply. The data object holds the running counts of correct and wrong
 * answers, the current question index, a duration and the question list. Each question has text,
 * an optional image, its answers, a hint object and an explanation object. The nested types are
 * inner classes of QuizResponse, and each maps its fields to the snake_case JSON keys shown.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuizResponse implements Serializable {
    private final static long serialVersionUID = 5923034500445356556L;
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public QuizData data;

    public class QuizData implements Serializable {
        private final static long serialVersionUID = 1730626359836854545L;
        @Expose
        @SerializedName("correct_answers_count")
        public int correctAnswersCount;

        /**
         * Read as given in JSON; nothing here checks it against the size of questions.
         */
        @Expose
        @SerializedName("current_question_index")
        public int currentQuestionIndex;

        @Expose
        @SerializedName("wrong_answers_count")
        public int wrongAnswersCount;

        @Expose
        @SerializedName("duration")
        public int duration;

        @Expose
        @SerializedName("questions")
        public List<QuizQuestion> questions;
    }

    public class QuizQuestion implements Serializable {
        private final static long serialVersionUID = -1274496440089473718L;
        @Expose
        @SerializedName("id")
        public int questionId;

        @Expose
        @SerializedName("question_text")
        public String questionText;

        @Expose
        @SerializedName("question_image")
        public String questionImage;

        @Expose
        @SerializedName("answers")
        public List<QuizAnswer> answers;

        /**
         * The question-level hint is an object holding hint_text, while each answer below has its
         * own plain hint string.
         */
        @Expose
        @SerializedName("hint")
        public QuizHint hint;

        @Expose
        @SerializedName("explanation")
        public QuizExplanation explanation;
    }

    public class QuizAnswer implements Serializable {
        private final static long serialVersionUID = 8784752529477371482L;
        @Expose
        @SerializedName("answer_text")
        public String answerText;

        @Expose
        @SerializedName("image")
        public String image;

        /**
         * Read into an int rather than a boolean, so the JSON value must be numeric for Gson to
         * parse it.
         */
        @Expose
        @SerializedName("is_correct")
        public int correct;

        @Expose
        @SerializedName("hint")
        public String hint;
    }

    public class QuizHint implements Serializable {
        private final static long serialVersionUID = -2314792889905691376L;
        @Expose
        @SerializedName("hint_text")
        public String hintText;
    }

    /**
     * Holds the explanation text for a question under the key content.
     */
    public class QuizExplanation implements Serializable {
        @Expose
        @SerializedName("content")
        public String content;
    }
}
