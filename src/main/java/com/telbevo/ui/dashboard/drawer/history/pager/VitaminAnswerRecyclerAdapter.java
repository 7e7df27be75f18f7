/*
 * Shows a question's answer options as rows, each drawn from the status number the fragment stored
 * in the option's index. The fragment passes the marked list through updateOptions, which redraws
 * every row. onBindViewHolder hands the position to the inner holder, which reads the enclosing
 * adapter's current options list directly. The index decides the tick badge, backgrounds and
 * selected state. The option text goes to a MathView when it holds {tex} markup and to a plain
 * TextView otherwise.
 */
package com.telbevo.ui.dashboard.drawer.history.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.quiz.Option;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.utils.TextFormatter;

import io.github.kexanie.library.MathView;

import java.util.List;

public class VitaminAnswerRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "VitaminAnswerRecyclerAdapter";
    /**
     * Held by reference, not copied, and replaced as a whole by updateOptions. getItemCount calls
     * size on it, so it has to be non-null once the recycler asks for a count.
     */
    private List<Option> options;

    public VitaminAnswerRecyclerAdapter(List<Option> options) {
        this.options = options;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_question_option layout. viewType is unused because there is only
        // one kind of row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_option, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding runs through bind(position). onBind is empty in this holder.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void updateOptions(List<Option> answers) {
        this.options = answers;
        // A full refresh: every visible row rebinds, because no changed range is known.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view. bind assumes all six are set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
        }

        @Override
        public void bind(int position) {
            Option obj = options.get(position);
            String answerText = obj.getDetail().getText();
            // The switch handles statuses 1 to 3. Any other value, including the 4 the fragment
            // uses for an untouched option, falls to the default branch, which hides the tick
            // badge.
            int choice_status = obj.getIndex();
            // Each branch sets every view it touches, because a recycled row still shows whatever
            // option was last bound to it.
            switch (choice_status) {
                case 1: {
                    tickHolder.setVisibility(View.VISIBLE);
                    // Set Correct
                    tickHolder.setBackgroundResource(R.drawable.hexagon_bg);
                    optionBg.setVisibility(View.VISIBLE);
                    optionCheck.setImageResource(R.drawable.tick);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_answer_bg);
                    optionHolder.setSelected(true);
                    break;
                }
                case 2: {
                    tickHolder.setVisibility(View.VISIBLE);
                    // Set Wrong
                    tickHolder.setBackgroundResource(R.drawable.hexagon_bg);
                    optionBg.setVisibility(View.INVISIBLE);
                    optionCheck.setImageResource(R.drawable.icon_wrong_white);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_answer_bg);
                    optionHolder.setSelected(false);
                    break;
                }
                case 3: {
                    tickHolder.setVisibility(View.VISIBLE);
                    // Set Correct
                    tickHolder.setBackgroundResource(R.drawable.hexagon_bg_correct);
                    // Here the tick sits on the correct-hexagon background, and the row keeps the
                    // plain option background.
                    optionBg.setVisibility(View.INVISIBLE);
                    optionCheck.setImageResource(R.drawable.tick);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                    optionHolder.setSelected(false);
                    break;
                }
                default: {
                    tickHolder.setVisibility(View.GONE);
                    optionBg.setVisibility(View.INVISIBLE);
                    optionCheck.setImageResource(R.drawable.tick);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                    optionHolder.setSelected(false);
                }
            }
            // Each {tex} becomes \( and each {/tex} becomes \), the inline-math delimiters
            // MathView renders. For example, "x = {tex}a^2{/tex}" becomes "x = \(a^2\)".
            if (answerText.contains("{tex}")) {
                optionText.setVisibility(View.GONE);
                optionMath.setVisibility(View.VISIBLE);
                String newText = answerText.replace("{tex}", "\\(").replace("{/tex}", "\\)");
                optionMath.setText(newText);
            } else {
                optionText.setVisibility(View.VISIBLE);
                optionMath.setVisibility(View.GONE);
                // Plain text goes through TextFormatter.format before display.
                String reformattedStr = TextFormatter.format(answerText);
                optionText.setText(reformattedStr);
                // Only options the user picked are shown as selected
                optionText.setSelected(choice_status == 1 || choice_status == 2);
            }
        }
    }
}
