/*
 * Supplies the option rows of the daily question to a RecyclerView. updateSelection replaces the
 * option list and the selected and answer positions, then redraws every row. Each row's bind reads
 * those shared fields to pick its icon and background. With a null or empty list, the adapter
 * shows one empty row with a retry button instead of option rows. Row and retry taps go to the
 * OptionListener set by the activity and are ignored while none is set.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import android.util.Log;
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

import io.github.kexanie.library.MathView;

import java.util.List;

public class DailyQuestionRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Null until setOptionListener is called; taps are dropped while it is null.
     */
    private OptionListener listener;
    private static final String TAG = DailyQuestionRecyclerAdapter.class.getSimpleName();


    /**
     * -1 means no selection and no answer shown; only updateSelection changes them.
     */
    private int selectedPosition = -1, answerPosition = -1;
    private List<Option> options;

    /**
     * updateSelection later replaces this list; a null list is handled and yields the single empty
     * row.
     */
    public DailyQuestionRecyclerAdapter(List<Option> options) {
        this.options = options;
    }


    /**
     * viewType 1 is an option row, and any other value gives the empty row, matching what
     * getItemViewType returns.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_question_option, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false));
        }
    }

    /**
     * ViewHolder overrides bind to draw an option; EmptyViewHolder keeps BaseViewHolder's bind.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setOptionListener(OptionListener listener) {
        this.listener = listener;
    }

    public void updateSelection(List<Option> options, int selectedPosition, int answerPosition) {
        this.selectedPosition = selectedPosition;
        this.answerPosition = answerPosition;
        this.options = options;
        // Redraws every row, since a new selection changes two rows and an answer position can
        // change any row.
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Example: three options give 3 rows; a null or empty list gives 1 row, the empty view.
        return this.options != null && this.options.size() > 0 ? this.options.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type at a time: 1 when options exist, else 0, so option and empty
        // rows never mix.
        return this.options != null && this.options.size() > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because both holder classes made in onCreateViewHolder extend
        // BaseViewHolder.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public class EmptyViewHolder extends BaseViewHolder {
        @BindView(R.id.btn_retry)
        Button retryButton;
        @BindView(R.id.tv_message)
        TextView messageTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
        }

        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            if (listener != null) {
                listener.onRetryClicked();
            }
        }

    }


    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.optionHolder)
        LinearLayout optionHolder;
        @BindView(R.id.optionText)
        MathView optionText;
        @BindView(R.id.optionCheck)
        ImageView optionCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(final int position) {
            // The {tex} and {/tex} markers become the inline math delimiters \( and \) for
            // MathView, so "{tex}x^2{/tex}" becomes "\(x^2\)".
            String option = options.get(position).getDetail().getText();
            option = option.replace("{tex}", "\\(").replace("{/tex}", "\\)");
            // First pass draws the selection only. Each branch sets the icon, background and
            // selected state, because a recycled row keeps whatever an earlier position set.
            if (selectedPosition == position) {
                optionCheck.setImageResource(R.drawable.ic_daily_check);
                optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                optionHolder.setSelected(true);
            } else {
                optionCheck.setImageResource(R.drawable.ic_daily_normal);
                optionHolder.setBackgroundResource(R.drawable.pearl_option_bg);
                optionHolder.setSelected(false);
            }
            // A known answer overrides the first pass. Example: with answer 1 and selection 2, row
            // 1 gets the check and answer background, row 2 gets the wrong icon, and row 0 keeps
            // the normal look.
            if (answerPosition != -1) {
                if (answerPosition == position) {
                    optionCheck.setImageResource(R.drawable.ic_daily_check);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_answer_bg);
                    optionHolder.setSelected(true);
                }
                if (selectedPosition == position && answerPosition != position) {
                    optionCheck.setImageResource(R.drawable.ic_daily_wrong);
                    optionHolder.setBackgroundResource(R.drawable.pearl_option_answer_bg);
                    optionHolder.setSelected(false);
                }

            }
            Log.e(TAG, "Option " + option);
            optionText.setText(option);
            // A fresh listener is set on every bind, so a recycled row reports its current
            // position.
            itemView.setOnClickListener(view -> onOptionClick(position, view));
        }

        private void onOptionClick(int position, View view) {
            if (listener != null) {
                listener.onOptionSelected(position);
            }
        }

    }

    /**
     * Implemented by DailyQuestionActivity to receive option taps by position and retry taps from
     * the empty row.
     */
    public interface OptionListener {
        void onOptionSelected(int position);

        void onRetryClicked();
    }


}
