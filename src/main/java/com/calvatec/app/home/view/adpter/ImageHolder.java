/*
 * Keeps an inflated ViewBannerBinding for a RecyclerView item so binders reach its views through
 * the binding instead of by lookup.
 */
package com.calvatec.app.home.view.adpter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatec.app.databinding.ViewBannerBinding;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ViewBannerBinding binding;
    public ImageHolder(@NonNull ViewBannerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
