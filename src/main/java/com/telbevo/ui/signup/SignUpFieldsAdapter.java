/*
 * Feeds form fields into a RecyclerView and keeps what the user types in a values array parallel
 * to the field list. getItemViewType picks a row layout from each field's name, and
 * onCreateViewHolder inflates it with its own text watcher. Binding points that watcher at the
 * row's position, so edits land in values at the same index. collectFormData then walks fields and
 * values together to build the map sent on sign-up; with no fields, a single empty-state row with
 * a retry button is shown instead.
 */
package com.telbevo.ui.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.form.FormField;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpFieldsAdapter extends RecyclerView.Adapter {
    private List<FormField> fields;

    private OnRetryListener retryListener;

    private String[] values;

    /**
     * The list passed in is kept and later grown by addFields, so it must support addAll.
     */
    public SignUpFieldsAdapter(List<FormField> fields) {
        this.fields = fields;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder;
        // Types 1 to 4 share ViewHolder and differ only in layout; type 0 and any unknown type get
        // the empty-state row.
        switch (viewType) {
            case 0:
                baseViewHolder = new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_empty_view, viewGroup, false));
                break;
            case 1:
                baseViewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_sign_up_field, viewGroup, false), new FieldTextWatcher());
                break;
            case 2:
                baseViewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_sign_up_field_password, viewGroup, false), new FieldTextWatcher());
                break;
            case 3:
                baseViewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_sign_up_field_date, viewGroup, false), new FieldTextWatcher());
                break;
            case 4:
                baseViewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_sign_up_field_phone, viewGroup, false), new FieldTextWatcher());
                break;
            default:
                baseViewHolder = new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_empty_view, viewGroup, false));
        }
        return baseViewHolder;
    }

    /**
     * Builds a name-to-value map in field order. The first field whose first validation rule is
     * "required" and whose value is null or empty stops the loop: a toast names it, and the map is
     * cleared and returned empty. E.g. with fields name (required) and city (optional) and values
     * {"Ann", null}, the result is {name=Ann, city=null}; with values {null, "X"} it is empty.
     */
    public Map<String, String> collectFormData(SignUpActivity activity) {
        Map<String, String> fieldsMap = new HashMap<>();
        for (int i=0; i<fields.size(); i++) {
            // fields that were never bound have no value yet
            if (fields.get(i).getValidations().get(0).equals("required")
                    && (values[i] == null || values[i].equals(""))) {
                activity.showToast(fields.get(i).getLabel() + " is a mandatory field");
                fieldsMap.clear();
                break;
            }
            fieldsMap.put(fields.get(i).getName(), values[i]);
        }
        return fieldsMap;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * values replaces the previous array outright, while fieldList is appended to the existing
     * list; the whole list is then redrawn.
     */
    public void addFields(List<FormField> fieldList, String[] values) {
        this.values = values;
        fields.addAll(fieldList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, so the empty-state row can appear.
        return (fields != null && fields.size() > 0) ? fields.size() : 1;
    }

    // 0: empty view, 1: plain text, 2: password, 3: date, 4: phone
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // E.g. a field named "dob" maps to 3 (the date layout), and "email" maps to 1.
        if (fields != null && fields.size() > 0) {
            switch (fields.get(position).getName()) {
                case "password":
                    viewType = 2;
                    break;
                case "dob":
                case "year_of_joining_mbbs":
                    viewType = 3;
                    break;
                case "phone":
                    viewType = 4;
                    break;
                default:
                    viewType = 1;
            }
        } else viewType = 0;
        return viewType;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.et_name)
        TextInputEditText etName;

        @BindView(R.id.textInputLayout)
        TextInputLayout textInputLayout;

        public FieldTextWatcher watcher;

        public ViewHolder(View itemView, FieldTextWatcher watcher) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.watcher = watcher;
            etName.addTextChangedListener(watcher);
        }

        @Override
        protected void onBind() { }

        @Override
        public void bind(int position) {
            // A recycled holder keeps its watcher, so the watcher is repositioned before setText.
            // The change made by setText then writes the stored value back into the same slot, and
            // a null entry becomes an empty string this way.
            watcher.setPosition(getAdapterPosition());
            etName.setText(values[getAdapterPosition()]);
            FormField field = fields.get(position);
            // Only "dob" gets the date format appended to its hint; "year_of_joining_mbbs" uses
            // the date layout but keeps its plain label.
            if (field.getName().equals("dob")) {
                textInputLayout.setHint(field.getLabel() + "(DD/MM/YYYY)");
            }
            else {
                textInputLayout.setHint(field.getLabel());
            }
        }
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
        protected void onBind() { }

        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            // Clicks that arrive before setRetryListener has been called are ignored.
            if (retryListener != null) {
                retryListener.onRetryRequested();
            }
        }
    }

    /**
     * Each ViewHolder gets its own instance, which writes every edit into values at the index last
     * given by setPosition.
     */
    private class FieldTextWatcher implements TextWatcher {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            values[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //do nothing
        }
    }

    public interface OnRetryListener {

        void onRetryRequested();
    }
}
