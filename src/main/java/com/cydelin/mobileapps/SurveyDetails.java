/*
 * Shows one survey's questions in a scrolling list, collects the user's answers and sends them
 * back to the survey service. On start the activity fetches the survey by the ID passed in its
 * intent. When the service reports status 1, it builds SurveyDetailsAdapter over the returned
 * questions. The adapter seeds al_surveyAnswerLists with one blank answer per question, at the
 * same index as that question, and each row's listeners overwrite that entry as the user answers.
 * Pressing submit runs participateSurvey, which tidies every entry and hands the whole list to
 * submitSurvey.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SurveysAPI;
import com.cydelin.mobileapps.pojos.ParticipateSurvey;
import com.cydelin.mobileapps.pojos.SurveyAnswerList;
import com.cydelin.mobileapps.pojos.SurveyDetailsAnswers;
import com.cydelin.mobileapps.pojos.SurveyDetailsPojo;
import com.cydelin.mobileapps.pojos.SurveyQuestionList;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SurveyDetails extends AppCompatActivity {
    private boolean loading;
    private TextView heading;
    private RecyclerView recyclerView;
    private SurveyDetailsAdapter mAdapter;
    /**
     * Questions from the last successful details response; the same list object is given to the
     * adapter.
     */
    private List<SurveyQuestionList> listdata;
    private boolean scrool_flg = true;
    private boolean check_radio = true;
    private boolean check_checkBox = true;
    private ProgressDialog progress;
    private Button submit;
    int SplitAnswer;
    Activity mActivity;
    int surveyID;
    ImageView arrow_image;
    /**
     * Hold the edit box most recently handed to createRadioButton (singleEdit) and to a check box
     * listener (multipleEdit).
     */
    private EditText singleEdit, multipleEdit;

    private int spageno = 1;
    /**
     * Scratch entry reused by the adapter constructor; each loop pass replaces it with a fresh
     * object, so after construction it refers to the last question's entry.
     */
    private SurveyAnswerList surveyAnswerLists = new SurveyAnswerList();
    /**
     * Request body for submitSurvey; participateSurvey fills in the survey ID and answer list just
     * before each send.
     */
    private SurveyDetailsAnswers surveyDetailsAnswersTotal = new SurveyDetailsAnswers();
    /**
     * One answer entry per question, indexed like the adapter's question list. The adapter
     * constructor creates the entries, the row listeners update them in place, and
     * participateSurvey sends them.
     */
    private ArrayList<SurveyAnswerList> al_surveyAnswerLists = new ArrayList<>();
    /**
     * Set to "visible" while the matching "Other" text box is shown, and back to "" when it is
     * hidden.
     */
    private String multiple = "", single = "";
    /**
     * radioCheck records whether the "Other" radio button was checked when it was last selected;
     * checkOtherBox is reset to false whenever any check box is cleared.
     */
    private Boolean radioCheck = false, checkOtherBox = false;
    String otherText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_details);
        // The ID arrives as a string extra; Integer.parseInt throws NumberFormatException if it is
        // absent or not a whole number, so the caller must supply "SurveyID".
        surveyID = Integer.parseInt(getIntent().getStringExtra("SurveyID"));


        // The user cannot dismiss this dialog; only the details callback cancels it, on both
        // success and failure.
        progress = new ProgressDialog(this);
        progress.setTitle((ApplicationDelegate.getSessionManagement().getLoyaltyName()));
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.show();

        // Views are looked up before surveyDetails runs, so the response handler can fill heading
        // and recyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        heading = (TextView) findViewById(R.id.heading);
        submit = (Button) findViewById(R.id.submit);
        arrow_image = (ImageView) findViewById(R.id.arrow_image);

        // The request runs asynchronously; the list stays empty until onResponse installs the
        // adapter.
        surveyDetails();

        arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submit works even before the details load; participateSurvey then sends whatever
        // al_surveyAnswerLists holds, which is empty at that point.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                participateSurvey();
            }
        });
    }


    /**
     * Fetches the survey's title and questions. On status 1 it wires the list view to a new
     * adapter; any other status only sets the title and shows a "No Records Found" toast.
     */
    private void surveyDetails() {
        class ResponseHandler implements retrofit2.Callback<SurveyDetailsPojo> {

            @Override
            public void onResponse(Call<SurveyDetailsPojo> call, Response<SurveyDetailsPojo> response) {
                if (progress != null) {
                    progress.cancel();
                }
                // body() is read before the success check, but it is only dereferenced inside the
                // isSuccessful branch, where Retrofit supplies the parsed body.
                SurveyDetailsPojo surveyDetailsPojo = response.body();
                if (response.isSuccessful()) {
                    if (surveyDetailsPojo.getResult().getStatusCode() == 1) {
                        SurveyQuestionList surveyQuestionList = new SurveyQuestionList();
                        listdata = surveyDetailsPojo.getSurveyQuestionList();
                        heading.setText(surveyDetailsPojo.getSurveyTitle());
                        mAdapter = new SurveyDetailsAdapter(listdata, SurveyDetails.this);
                        recyclerView.setHasFixedSize(true);

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SurveyDetails.this);

                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        heading.setText(surveyDetailsPojo.getSurveyTitle());
                        // The adapter exists here only if an earlier load succeeded; the null
                        // check keeps a first-time non-1 status from throwing.
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        Toast.makeText(SurveyDetails.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SurveyDetails.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SurveyDetailsPojo> call, Throwable t) {
                if (progress != null) {
                    progress.cancel();
                }
                // String.valueOf turns a null message into "null", because Log.e throws on a null
                // message.
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }
        }

        // ResponseHandler is not handed to Retrofit directly; it is passed through ClientCallback
        // together with this activity.
        SurveysAPI apiService = ApplicationDelegate.getClient().create(SurveysAPI.class);
        // Long.parseLong(String.valueOf(...)) only widens the int ID to a long; for example, 42
        // becomes 42L.
        Call<SurveyDetailsPojo> surveyCall = apiService.getSurveyDetails(Long.parseLong(String.valueOf(surveyID)));
        surveyCall.enqueue(new ClientCallback<>(SurveyDetails.this, new ResponseHandler()));
    }

    private void participateSurvey() {

        for (int i = 0; i < al_surveyAnswerLists.size(); i++) {
            Log.e("rating@@", String.valueOf(al_surveyAnswerLists.get(i).getRatingScale()));
            Log.e("id@@ ", "val " + al_surveyAnswerLists.get(i).getSurveyQuestionID());
            Log.e("choise@@ ", "val " + al_surveyAnswerLists.get(i).getMultipleChoice());
            Log.e("choiseOther@@ ", "val " + al_surveyAnswerLists.get(i).getMultipleChoiceOther());
            Log.e("true@@ ", "" + al_surveyAnswerLists.get(i).isTrueFalse());
            // Check-box answers are stored as "A|B|", with a trailing separator; trimming here
            // turns that into "A|B". Single-choice answers are stored without "|", so they pass
            // through unchanged.
            if (al_surveyAnswerLists.get(i).getMultipleChoice().length() > 0) {
                String str = Character.toString(al_surveyAnswerLists.get(i).getMultipleChoice().charAt(al_surveyAnswerLists.get(i).getMultipleChoice().length() - 1));
                // Strip the trailing "|" separator
                if (str.equals("|")) {
                    SurveyAnswerList list = al_surveyAnswerLists.get(i);
                    // str_mult is trimmed along with multipleChoice because handleCheck sets both
                    // to the same string, and handleCheck is where a trailing "|" comes from.
                    String s = list.getStr_mult().substring(0, list.getStr_mult().length() - 1);
                    list.setStr_mult(s);
                    list.setMultipleChoice(list.getMultipleChoice().substring(0, list.getMultipleChoice().length() - 1));
                    // set(i, list) stores the same object that is already at index i.
                    al_surveyAnswerLists.set(i, list);
                }
            } else {
                // An entry with no choice whose type is neither YesOrNo nor RatingScale is an
                // unanswered choice question, so its question ID and Other text are blanked and it
                // goes out with an empty ID. YesOrNo and RatingScale entries keep their IDs,
                // because their answers live in trueFalse and ratingScale rather than
                // multipleChoice.
                if (!al_surveyAnswerLists.get(i).getQuestionType().equals("YesOrNo") && !al_surveyAnswerLists.get(i).getQuestionType().equals("RatingScale")) {
                    SurveyAnswerList list = al_surveyAnswerLists.get(i);
                    list.setSurveyQuestionID("");
                    list.setMultipleChoiceOther("");
                    al_surveyAnswerLists.set(i, list);
                }
            }
        }

        // The request body is filled only at this point, so it reflects every answer given up to
        // this tap.
        surveyDetailsAnswersTotal.setSurveyID(surveyID);
        surveyDetailsAnswersTotal.setSurveyAnswerList(al_surveyAnswerLists);

        submitSurvey();
    }


    /**
     * Sends surveyDetailsAnswersTotal. Status 1 closes the screen and shows the service's
     * description; any other status shows the description and keeps the screen open.
     */
    private void submitSurvey() {
        class ResponseHandler implements retrofit2.Callback<ParticipateSurvey> {
            @Override
            public void onResponse(Call<ParticipateSurvey> call, Response<ParticipateSurvey> response) {
                ParticipateSurvey participateSurvey = response.body();
                if (response.isSuccessful()) {
                    if (participateSurvey.getResult().getStatusCode() == 1) {
                        // The toast uses the activity as its context and still appears after
                        // finish() has been called.
                        SurveyDetails.this.finish();
                        Toast.makeText(SurveyDetails.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SurveyDetails.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Every unsuccessful HTTP reply is reported as unanswered questions, whatever
                    // its status code.
                    Toast.makeText(SurveyDetails.this, "Please answer all the questions", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ParticipateSurvey> call, Throwable t) {
            }
        }
        SurveysAPI apiService = ApplicationDelegate.getClient().create(SurveysAPI.class);
        Call<ParticipateSurvey> holidayCall = apiService.paricipateSurvey(surveyDetailsAnswersTotal);
        holidayCall.enqueue(new ClientCallback<>(SurveyDetails.this, new ResponseHandler()));
    }


    /**
     * Builds one row per question; each row's answer widgets write into the activity's
     * al_surveyAnswerLists at that row's position.
     */
    public class SurveyDetailsAdapter extends RecyclerView.Adapter<SurveyDetailsAdapter.MyViewHolder> {

        private List<SurveyQuestionList> listofItems;
        Context context;
        /**
         * Each new MyViewHolder assigns its own edit boxes to these fields, so they hold the boxes
         * of the most recently created row.
         */
        private EditText singleAnsEdit, multipleAnsEdit;
        private String SplitSingleAnswer, SplitMultipleAnswer;
        /**
         * Options of the choice question being bound, split on "|". createCheckbox reads
         * splitMultiple directly instead of taking it as a parameter.
         */
        String[] splitMultiple, splitOne;

        public SurveyDetailsAdapter(List<SurveyQuestionList> listofGifts, Context context) {
            this.listofItems = listofGifts;
            this.context = context;
            // Appends one default entry per question: empty choice, ID and str_mult, false, rating
            // 0, the question's Other flag, and its type name so participateSurvey can tell choice
            // questions from the rest. Because entries are appended, the list must start empty for
            // indexes to match positions. A null question list throws here.
            for (int i = 0; i < listofGifts.size(); i++) {
                surveyAnswerLists = new SurveyAnswerList();
                surveyAnswerLists.setMultipleChoice("");
                surveyAnswerLists.setMultipleChoiceOther(listofGifts.get(i).getMultipleChoiceOther());
                surveyAnswerLists.setTrueFalse(false);
                surveyAnswerLists.setRatingScale(0);
                surveyAnswerLists.setSurveyQuestionID("");
                surveyAnswerLists.setStr_mult("");
                surveyAnswerLists.setQuestionType(listofGifts.get(i).getQuestionTypeName());
                al_surveyAnswerLists.add(surveyAnswerLists);
            }
        }

        /**
         * Holds the widgets for all four question types; a row shows only the section that its
         * type makes visible.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout trueFalseLayout, singleAnswerLay, multipleAnswerLay, ratingLay, ll_radio, ll_checkbox;
            RadioGroup radioGroupYesNo;
            RadioButton yesButton, noButton;
            RatingBar ratingBar;
            TextView radioGroupQuestion, singleAnswer, multipleQuestion, ratingQuestion, minRating, maxRating;

            public MyViewHolder(View view) {
                super(view);

                trueFalseLayout = (LinearLayout) view.findViewById(R.id.trueOrFalse);
                singleAnswerLay = (LinearLayout) view.findViewById(R.id.singleAnswerLay);
                multipleAnswerLay = (LinearLayout) view.findViewById(R.id.multipleAnswerLay);
                ratingLay = (LinearLayout) view.findViewById(R.id.ratingLay);

                ll_radio = (LinearLayout) view.findViewById(R.id.ll_radio);
                ll_checkbox = (LinearLayout) view.findViewById(R.id.ll_checkbox);


                radioGroupYesNo = (RadioGroup) view.findViewById(R.id.radioGroup);
                yesButton = (RadioButton) view.findViewById(R.id.yesButton);
                noButton = (RadioButton) view.findViewById(R.id.noButton);

                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);


                radioGroupQuestion = (TextView) view.findViewById(R.id.radioGroupQuestion);
                singleAnswer = (TextView) view.findViewById(R.id.singleAnswerQuestion);
                multipleQuestion = (TextView) view.findViewById(R.id.multipleAnswersQuestion);
                ratingQuestion = (TextView) view.findViewById(R.id.rateQuestion);

                minRating = (TextView) view.findViewById(R.id.minRating);
                maxRating = (TextView) view.findViewById(R.id.maxRating);


                // These lookups write to adapter fields, not holder fields.
                singleAnsEdit = (EditText) view.findViewById(R.id.editText1);
                multipleAnsEdit = (EditText) view.findViewById(R.id.editText2);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.survey_questions_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final SurveyQuestionList list = listofItems.get(position);
            String multipleChoiceOther = list.getMultipleChoiceOther();
            // Only these four type names make a section visible; a row with any other type name is
            // bound without one.
            switch (list.getQuestionTypeName()) {
                case "YesOrNo":

                    holder.trueFalseLayout.setVisibility(View.VISIBLE);
                    holder.radioGroupQuestion.setText(list.getQuestion());
                    // The listener looks up the position at event time through getAdapterPosition
                    // and rewrites that entry.
                    holder.radioGroupYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
                            SurveyAnswerList surveyAnswerLists = al_surveyAnswerLists.get(holder.getAdapterPosition());
                            // Matching is on the label text: only a button labelled exactly "Yes"
                            // records true, and any other records false.
                            if (rb.getText().equals("Yes"))
                                surveyAnswerLists.setTrueFalse(true);
                            else
                                surveyAnswerLists.setTrueFalse(false);
                            surveyAnswerLists.setSurveyQuestionID("" + listofItems.get(holder.getAdapterPosition()).getSurveyQuestionID());
                            al_surveyAnswerLists.set(holder.getAdapterPosition(), surveyAnswerLists);
                        }
                    });
                    break;

                case "RatingScale":
                    holder.ratingLay.setVisibility(View.VISIBLE);
                    holder.ratingQuestion.setText(list.getQuestion());
                    holder.minRating.setText(list.getRatingScaleMinDesc() + "");
                    holder.maxRating.setText(list.getRatingScaleMaxDesc() + "");
                    holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            SurveyAnswerList surveyAnswerLists = al_surveyAnswerLists.get(holder.getAdapterPosition());
                            // RatingBar reports a float, and the cast truncates it, so 3.5 stars
                            // is stored as 3.
                            surveyAnswerLists.setRatingScale((int) ratingBar.getRating());
                            surveyAnswerLists.setSurveyQuestionID("" + listofItems.get(holder.getAdapterPosition()).getSurveyQuestionID());
                            al_surveyAnswerLists.set(holder.getAdapterPosition(), surveyAnswerLists);
                        }
                    });
                    break;

                case "MultipleChoiceSelectOnlyOne":
                    SplitSingleAnswer = list.getMultipleChoiceOptions();
                    // split takes a regular expression, so "|" must be escaped. For example,
                    // "Red|Green|Blue" gives three options, and trailing empty strings are
                    // dropped.
                    splitOne = SplitSingleAnswer.split("\\|");
                    holder.singleAnswerLay.setVisibility(View.VISIBLE);

                    // The edit box passed here is the adapter's singleAnsEdit field, set by the
                    // most recently created holder.
                    createRadioButton(splitOne, multipleChoiceOther, holder.ll_radio, singleAnsEdit, listofItems.get(holder.getAdapterPosition()).getSurveyQuestionID(), holder.getAdapterPosition());
                    holder.singleAnswer.setText(list.getQuestion());
                    break;

                case "MultipleChoiceSelectMultiple":
                    SplitMultipleAnswer = list.getMultipleChoiceOptions();
                    splitMultiple = SplitMultipleAnswer.split("\\|");
                    holder.multipleAnswerLay.setVisibility(View.VISIBLE);
                    // createCheckbox reads the options from splitMultiple, so the split just above
                    // must happen first.
                    createCheckbox(multipleChoiceOther, holder.ll_checkbox, multipleAnsEdit, listofItems.get(holder.getAdapterPosition()).getSurveyQuestionID(), holder.getAdapterPosition());
                    holder.multipleQuestion.setText(list.getQuestion());
                    break;
            }
        }

        /**
         * Builds the listener for one check box. A multi-choice answer is kept as a "|"-terminated
         * list in both str_mult and multipleChoice: checking a box appends its label and
         * unchecking removes it. position and id are fixed when the listener is created.
         */
        private CheckBox.OnCheckedChangeListener handleCheck(final CheckBox chk, final EditText multiOther, final int position, final int id) {
            return new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    multipleEdit = multiOther;

                    if (isChecked) {
                        final SurveyAnswerList surveyAnswerLists = al_surveyAnswerLists.get(position);
                        String s = al_surveyAnswerLists.get(position).getStr_mult();
                        // Adds a separator only when the list is non-empty and lacks one; for
                        // example, "Red" becomes "Red|" before the next label is added.
                        if (s.length() > 0 && !s.endsWith("|"))
                            s += "|";
                        if (chk.getText().equals("Other")) {
                            multiOther.setVisibility(View.VISIBLE);
                            // For example, starting from "", checking Red and then Other yields
                            // "Red|Other|".
                            s += "Other|";
                            multiple = "visible";
                            // This watcher copies the box text into multipleChoiceOther of the
                            // captured entry, and a further watcher is added each time Other is
                            // checked.
                            multiOther.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    surveyAnswerLists.setMultipleChoiceOther(multiOther.getText().toString());
                                }
                            });
                            surveyAnswerLists.setStr_mult(s);
                            surveyAnswerLists.setMultipleChoice(s);
                            surveyAnswerLists.setSurveyQuestionID("" + id);
                        } else {

                            s += (chk.getText()) + "|";
                            surveyAnswerLists.setStr_mult(s);
                            surveyAnswerLists.setMultipleChoice(s);
                            surveyAnswerLists.setSurveyQuestionID("" + id);
                        }
                        al_surveyAnswerLists.set(position, surveyAnswerLists);
                    } else {
                        multiple = "";
                        checkOtherBox = false;

                        final SurveyAnswerList surveyAnswerLists = al_surveyAnswerLists.get(position);
                        String s = al_surveyAnswerLists.get(position).getStr_mult();
                        if (chk.getText().equals("Other")) {
                            multiOther.setVisibility(View.GONE);
                            surveyAnswerLists.setMultipleChoiceOther("");
                            // This watcher sets multipleChoiceOther to "" each time the box text
                            // changes.
                            multiOther.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }
                                @Override
                                public void afterTextChanged(Editable s) {
                                    surveyAnswerLists.setMultipleChoiceOther("");
                                }
                            });

                            // Rebuilds the list: split drops the trailing empty item, remove
                            // deletes the first matching label, and each remaining label gets its
                            // "|" back. For example, "Red|Other|" minus Other gives "Red|", and
                            // removing the only label gives "".
                            String[] d = s.split("\\|");
                            List<String> mylist = new ArrayList<>(Arrays.
                                    asList(d));
                            mylist.remove(chk.getText().toString());
                            String st = "";
                            for (int i2 = 0; i2 < mylist.size(); i2++) {
                                st += mylist.get(i2) + "|";
                            }
                            surveyAnswerLists.setStr_mult(st);
                            surveyAnswerLists.setMultipleChoice(st);
                            surveyAnswerLists.setSurveyQuestionID("" + id);

                        } else {
                            // Same rebuild for an ordinary label; if a label appears twice, only
                            // the first copy is removed. For example, unchecking Red in
                            // "Red|Blue|" gives "Blue|".
                            String[] d = s.split("\\|");
                            List<String> mylist = new ArrayList<>(Arrays.
                                    asList(d));
                            mylist.remove(chk.getText().toString());
                            String st = "";
                            for (int i2 = 0; i2 < mylist.size(); i2++) {
                                st += mylist.get(i2) + "|";
                            }
                            surveyAnswerLists.setStr_mult(st);
                            surveyAnswerLists.setMultipleChoice(st);
                            surveyAnswerLists.setSurveyQuestionID("" + id);
                        }
                        al_surveyAnswerLists.set(position, surveyAnswerLists);
                    }
                }
            };
        }

        /**
         * Builds a row's check boxes only when its container is empty, so later binds keep the
         * existing boxes, their checked state and their listeners. An "Other" box is appended only
         * when multipleChoiceOther is the string "true".
         */
        private void createCheckbox(String multipleChoiceOther, LinearLayout llCheckbox, final EditText multiOther, final int id, final int position) {
            if (llCheckbox.getChildCount() <= 0) {
                for (int i = 0; i < splitMultiple.length; i++) {
                    final CheckBox defaultSelectedRadioButton = new CheckBox(context);
                    defaultSelectedRadioButton.setText(splitMultiple[i]);
                    defaultSelectedRadioButton.setTextColor(ColorStateList.valueOf(Color.GRAY));
                    defaultSelectedRadioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                    // Scales each box to 80% around its top-left corner, so it shrinks without
                    // moving away from the left edge.
                    defaultSelectedRadioButton.setScaleX(0.8f);
                    defaultSelectedRadioButton.setScaleY(0.8f);
                    defaultSelectedRadioButton.setPivotX(0);
                    defaultSelectedRadioButton.setPivotY(0);
                    llCheckbox.addView(defaultSelectedRadioButton);
                    defaultSelectedRadioButton.setOnCheckedChangeListener(handleCheck(defaultSelectedRadioButton, multiOther, position, id));

                }
                if (multipleChoiceOther.equals("true")) {
                    final CheckBox defaultSelectedRadioButton = new CheckBox(context);
                    defaultSelectedRadioButton.setText("Other");
                    defaultSelectedRadioButton.setTextColor(ColorStateList.valueOf(Color.GRAY));
                    defaultSelectedRadioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                    defaultSelectedRadioButton.setScaleX(0.8f);
                    defaultSelectedRadioButton.setScaleY(0.8f);
                    defaultSelectedRadioButton.setPivotX(0);
                    defaultSelectedRadioButton.setPivotY(0);
                    llCheckbox.addView(defaultSelectedRadioButton);
                    defaultSelectedRadioButton.setOnCheckedChangeListener(handleCheck(defaultSelectedRadioButton, multiOther, position, id));
                }


            }

        }

        /**
         * Builds a single RadioGroup for a single-choice row, once per row, under the same
         * empty-container guard as createCheckbox.
         */
        private void createRadioButton(String[] splitOne, String multipleChoiceOther, LinearLayout ll_radio, EditText singleAnsEdit, final int id, final int position) {
            singleEdit = singleAnsEdit;
            if (ll_radio.getChildCount() <= 0) {
                // The array has one extra slot for the optional "Other" button; after the loop, i2
                // equals splitOne.length, which indexes that slot.
                RadioButton rb[] = new RadioButton[splitOne.length + 1];
                RadioGroup rG = new RadioGroup(context);
                rG.setOrientation(RadioGroup.VERTICAL);
                int i2;
                for (i2 = 0; i2 < splitOne.length; i2++) {
                    rb[i2] = new RadioButton(context);
                    rb[i2].setText(splitOne[i2]);
                    rb[i2].setTextColor(ColorStateList.valueOf(Color.GRAY));
                    // Option IDs start at 100; for example, the third option gets 102.
                    rb[i2].setId(i2 + 100);
                    rb[i2].setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                    rb[i2].setScaleX(0.8f);
                    rb[i2].setScaleY(0.8f);
                    rb[i2].setPivotX(0);
                    rb[i2].setPivotY(0);
                    rG.addView(rb[i2]);
                }
                if (multipleChoiceOther.equals("true")) {
                    rb[i2] = new RadioButton(context);
                    rb[i2].setText("Other");
                    rb[i2].setTextColor(ColorStateList.valueOf(Color.GRAY));
                    rb[i2].setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                    rb[i2].setScaleX(0.8f);
                    rb[i2].setScaleY(0.8f);
                    rb[i2].setPivotX(0);
                    rb[i2].setPivotY(0);
                    rG.addView(rb[i2]);
                }
                ll_radio.addView(rG);

                // On each selection, the listener records the chosen label and the question ID in
                // the entry at the position captured when the group was built, and shows or hides
                // the Other text box.
                rG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
                        final SurveyAnswerList surveyAnswerLists = al_surveyAnswerLists.get(position);
                        // Choosing "Other" stores the literal "Other" as the choice; the typed
                        // text reaches multipleChoiceOther only through the watcher added below.
                        if (rb.getText().equals("Other")) {
                            surveyAnswerLists.setMultipleChoice("Other");
                            singleAnsEdit.setVisibility(View.VISIBLE);
                            single = "visible";
                            radioCheck = rb.isChecked();
                        } else {
                            surveyAnswerLists.setMultipleChoice(rb.getText().toString());
                            // Choosing a listed option clears any Other text saved earlier and
                            // hides the box.
                            surveyAnswerLists.setMultipleChoiceOther("");
                            singleAnsEdit.setVisibility(View.GONE);
                            single = "";
                        }
                        // A watcher is added on each selection change; each one copies the box
                        // text into the entry that was captured at that time.
                        singleAnsEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                surveyAnswerLists.setMultipleChoiceOther(singleAnsEdit.getText().toString());
                            }
                        });

                        surveyAnswerLists.setSurveyQuestionID(id + "");
                        al_surveyAnswerLists.set(position, surveyAnswerLists);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return listofItems.size();
        }

        /**
         * Giving each position its own view type means RecyclerView reuses a holder only for the
         * same position, so the buttons built into ll_radio and ll_checkbox always belong to that
         * row's question.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the ID.
            return position;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
