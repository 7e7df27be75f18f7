/*
 * Shows a question's answer options in a RecyclerView, or a single retry row when there are none.
 * getItemCount and getItemViewType choose between the two row kinds, createHolder inflates the
 * matching layout, and each holder's bind draws its row. updateOptions replaces the options along
 * with the selected and correct positions, and option rows paint their tick, wrong mark and
 * background from those two lists. Clicks go out through the OptionListener.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.quiz.Option;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.utils.Logger;
import com.telbevo.utils.TextFormatter;

import io.github.kexanie.library.MathView;

import java.util.List;

public class VitaminQRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = VitaminQRecyclerAdapter.class.getSimpleName();
    private List<Option> items;
    private OptionListener optionListener;

    /**
     * Both lists hold option positions as decimal strings such as "0" and "2", because bind
     * compares them with String.valueOf(position). Both must be non-null before any option row
     * binds, and the constructor does not set them, so updateOptions has to run first.
     */
    private List<String> selectedOptions;
    private List<String> correctOptions;
    private String explanation;


    public VitaminQRecyclerAdapter(List<Option> items) {
        this.items=items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, so the retry row can be shown: 0 options
        // gives a count of 1, and 4 options gives 4.
        return items!=null && items.size()>0?items.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means option rows and type 0 the empty row; all positions share the same type,
        // because it depends only on whether the list has entries.
        return items!=null && items.size()>0?1:0;
    }

    public BaseViewHolder createHolder(ViewGroup view, int viewType) {
        switch (viewType){
            case 1:
                return new ViewHolder(LayoutInflater.from(view.getContext())
                        .inflate(R.layout.item_question_option, view,
                                false));
            default:
                return new EmptyViewHolder(LayoutInflater.from(view.getContext())
                        .inflate(R.layout.item_empty_view, view,
                                false));
        }
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setOptionListener(OptionListener optionListener){
        this.optionListener= optionListener;
    }

    /**
     * All four values are replaced before notifyDataSetChanged, so every row redraws against the
     * same new selection and answer state.
     */
    public void updateOptions(List<Option> items,List<String> selectedOptions, List<String> correctOptions, String explanation){
        this.selectedOptions = selectedOptions;
        this.correctOptions = correctOptions;
        this.items=items;
        this.explanation=explanation;
        notifyDataSetChanged();
    }

    /**
     * onRetryClicked fires from the empty row's retry button; onOptionSelected fires from an option row.
     */
    public interface OptionListener{
        void onOptionSelected(int position);
        void onRetryClicked();
    }

    public class ViewHolder extends BaseViewHolder  {

        @BindView(R.id.optionHolder)
        LinearLayout optionHolder;

        @BindView(R.id.optionText)
        TextView optionText;

        @BindView(R.id.optionMath)
        MathView optionMath;

        @BindView(R.id.optionCheck)
        ImageView optionCheck;

        @BindView(R.id.option_bg)
        ImageView optionBg;

        @BindView(R.id.tickLayout)
        LinearLayout tickHolder;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            String optionTxt = items.get(position).getDetail().getText();
            String positionTxt  = String.valueOf(position);
            boolean isSelected = false;
            // Because holders are recycled, each property touched below is reset on every call,
            // starting with optionBg hidden and the tick set in both selection branches.
            optionBg.setVisibility(View.INVISIBLE);

            if (selectedOptions.contains(positionTxt)){
                tickHolder.setVisibility(View.VISIBLE);
                tickHolder.setBackgroundResource(R.drawable.hexagon_bg);
                optionCheck.setImageResource(R.drawable.tick);
                optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                optionHolder.setSelected(true);
                isSelected = true;
            }else{
                tickHolder.setVisibility(View.GONE);
                optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                optionHolder.setSelected(false);
            }

            // An empty correctOptions list means the answers are not yet revealed, so this block
            // is skipped. Example with selected ["1"] and correct ["2"]: row 2 gets the tick on
            // hexagon_bg_correct; row 1 is selected but wrong, so it gets icon_wrong_white on
            // pearl_option_answer_bg; row 0 keeps its tick hidden.
            if(correctOptions.size()>0) {
                if (correctOptions.contains(positionTxt)) {
                    // when it is correct option update UI
                    tickHolder.setVisibility(View.VISIBLE);
                    tickHolder.setBackgroundResource(R.drawable.hexagon_bg_correct);
                    optionCheck.setImageResource(R.drawable.tick);
                    optionBg.setVisibility(View.INVISIBLE);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                    optionHolder.setSelected(false);
                    isSelected = false;
                }
                
                // Runs after the correct-option block so that a chosen row overrides that styling.
                // For example, with selected ["2"] and correct ["2"], row 2 switches back to
                // hexagon_bg, shows optionBg and stays selected.
                if (selectedOptions.contains(positionTxt)) {
                    if (!correctOptions.contains(positionTxt)) {
                        // when it was wrong option update UI
                        tickHolder.setVisibility(View.VISIBLE);
                        tickHolder.setBackgroundResource(R.drawable.hexagon_bg);
                        optionCheck.setImageResource(R.drawable.icon_wrong_white);
                        optionHolder.setBackgroundResource(R.drawable.pearl_option_answer_bg);
                        optionHolder.setSelected(false);
                    } else {
                        // when it is correct but was the option selected update UI
                        tickHolder.setVisibility(View.VISIBLE);
                        tickHolder.setBackgroundResource(R.drawable.hexagon_bg);
                        optionCheck.setImageResource(R.drawable.tick);
                        optionBg.setVisibility(View.VISIBLE);
                        optionHolder.setBackgroundResource(R.drawable.pearl_option_answer_bg);
                        optionHolder.setSelected(true);
                    }
                    // isSelected ends true for any chosen row, correct or not, and false for an
                    // unchosen correct row; it affects only optionText below, not the MathView.
                    isSelected = true;
                }

            }


            String formattedTxt;
            // Text containing {tex} goes to the MathView with the markers rewritten to the \( and
            // \) inline delimiters, so "{tex}x^2{/tex}" becomes "\(x^2\)"; only the opening marker
            // is tested.
            if(optionTxt.contains("{tex}")){
                optionText.setVisibility(View.GONE);
                optionMath.setVisibility(View.VISIBLE);
                formattedTxt = optionTxt.replace("{tex}", "\\(").replace("{/tex}","\\)");
                optionMath.setText(formattedTxt);
            }else{
                optionText.setVisibility(View.VISIBLE);
                optionMath.setVisibility(View.GONE);
                formattedTxt = TextFormatter.format(optionTxt);
                optionText.setText((formattedTxt));
                optionText.setSelected(isSelected);
            }

            Logger.debug(TAG, "Option "+formattedTxt);
            // The listener is replaced on every bind and captures this row's position, so a
            // recycled view reports its current position.
            itemView.setOnClickListener((v)-> VitaminQRecyclerAdapter.ViewHolder.this.onOptionClick(position,v));
        }

        /**
         * optionListener is called without a null check, so setOptionListener must have been
         * called before an option row can be tapped.
         */
        private void onOptionClick(int position, View view) {
            optionListener.onOptionSelected(position);
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.tv_message)
        TextView messageTextView;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBind() {

        }

        /**
         * Reached through the debounced listener that ButterKnife.bind attaches in the
         * constructor; unlike option clicks, a missing listener is tolerated here.
         */
        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            if (optionListener != null) {
                optionListener.onRetryClicked();
            }
        }
    }
}
