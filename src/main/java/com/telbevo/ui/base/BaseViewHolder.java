/*
 * Recycler view holder base: bind records the adapter position and then calls the subclass's
 * onBind to fill the views.
 */
package com.telbevo.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
	
	private int position;
	
	protected abstract void onBind();
	
	public BaseViewHolder(View itemView) {
		super(itemView);
	}
	
	public void bind(int position) {
		this.position = position;
		onBind();
	}
}
