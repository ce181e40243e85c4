/*
 * Binds the update dialog's views to seven nullable values: download progress, new version,
 * package size, and flags for downloaded, downloading, Wi-Fi and forced update. Each setter stores
 * its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose inputs changed. Bit 0x80
 * stands for a full refresh and is part of every check mask, so invalidateAll reapplies
 * everything. Higher bits are set only during executeBindings, and two of them (0x1000 and
 * 0x40000) gate later steps of the same pass.
 */
package com.solronex.mobile.newenergy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public class UpdateAppDialogActivityBindingImpl extends UpdateAppDialogActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Maps the four views that are reached only by id to slots 10 to 13 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.textView2, 11);
        sViewsWithIds.put(R.id.content_wrapper, 12);
        sViewsWithIds.put(R.id.update_content, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x80 before the
     * first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UpdateAppDialogActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array: slot 0 is the root, slots 1 to 9 are the bound views,
        // and slots 10 to 13 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UpdateAppDialogActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // track.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.TextView) bindings[4]
            );
        // The tags served only to locate views during mapBindings, so clearing them leaves each
        // view's tag free.
        this.closeBtn.setTag(null);
        this.forceUpdateTip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.progressContainer.setTag(null);
        this.progressTip.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.updateBtn.setTag(null);
        this.wifiTip.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind, because no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x80 alone already satisfies every mask in
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (19 == variableId) {
            setNewVersion((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setDownloaded((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setIsWIFI((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setDownloading((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setIsForceUpdate((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setPkgSize((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter owns one dirty bit: progress 0x1, newVersion 0x2, downloaded 0x4, isWIFI 0x8,
     * downloading 0x10, isForceUpdate 0x20, pkgSize 0x40. Each notifies listeners with the same id
     * that setVariable dispatches on.
     */
    @Override
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNewVersion(@Nullable java.lang.String NewVersion) {
        this.mNewVersion = NewVersion;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setDownloaded(@Nullable java.lang.Boolean Downloaded) {
        this.mDownloaded = Downloaded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsWIFI(@Nullable java.lang.Boolean IsWIFI) {
        this.mIsWIFI = IsWIFI;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setDownloading(@Nullable java.lang.Boolean Downloading) {
        this.mDownloading = Downloading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsForceUpdate(@Nullable java.lang.Boolean IsForceUpdate) {
        this.mIsForceUpdate = IsForceUpdate;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPkgSize(@Nullable java.lang.String PkgSize) {
        this.mPkgSize = PkgSize;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a setter that runs during this pass sets a
        // fresh bit for the next rebind, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value is read once so that every view in this pass sees the same inputs.
        java.lang.Integer progress = mProgress;
        java.lang.String newVersion = mNewVersion;
        java.lang.Boolean downloaded = mDownloaded;
        java.lang.Boolean isWIFI = mIsWIFI;
        java.lang.Boolean downloading = mDownloading;
        java.lang.Boolean isForceUpdate = mIsForceUpdate;
        java.lang.String pkgSize = mPkgSize;
        int progressContainerVisibility = 0;
        int progressValue = 0;
        java.lang.String newVersionText = null;
        boolean downloadedValue = false;
        boolean progressContainerClickable = false;
        int wifiTipVisibility = 0;
        int forceUpdateTipVisibility = 0;
        int closeBtnVisibility = 0;
        java.lang.String pkgSizeText = null;
        java.lang.String downloadProgressText = null;
        boolean downloadingValue = false;
        java.lang.String progressTipText = null;
        int updateBtnVisibility = 0;

        if ((dirtyFlags & 0x81L) != 0) {
            // safeUnbox turns null into 0 (or false for Booleans), so an unset value still binds.
            progressValue = androidx.databinding.ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            newVersionText = textView3.getResources().getString(R.string.update_new_ver, newVersion);
        }
        // 0x95 joins every mask that needs downloaded: the progress tip (0x85), visibility (0x94)
        // and clickability (0x84). For example, setProgress(42) sets only 0x1, so this block runs
        // but the 0x94 visibility step does not.
        if ((dirtyFlags & 0x95L) != 0) {
            downloadedValue = androidx.databinding.ViewDataBinding.safeUnbox(downloaded);
            if ((dirtyFlags & 0x85L) != 0) {
                // When downloaded is false, 0x1000 is set so that the progress text is built
                // further down; when it is true, the text is never formatted.
                dirtyFlags |= downloadedValue ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x94L) != 0) {
                // 0x40000 is set only when downloaded is false, so downloading is read only in
                // that case.
                dirtyFlags |= downloadedValue ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x84L) != 0) {
                dirtyFlags |= downloadedValue ? 0x800000L : 0x400000L;
                // The progress area accepts clicks only after the download has finished.
                progressContainerClickable = downloadedValue;
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            boolean isWIFIValue = androidx.databinding.ViewDataBinding.safeUnbox(isWIFI);
            dirtyFlags |= isWIFIValue ? 0x200000L : 0x100000L;
            // the Wi-Fi tip is hidden when already on Wi-Fi
            wifiTipVisibility = isWIFIValue ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            boolean isForceUpdateValue = androidx.databinding.ViewDataBinding.safeUnbox(isForceUpdate);
            dirtyFlags |= isForceUpdateValue ? 0x800L : 0x400L;
            boolean notForceUpdate = !isForceUpdateValue;
            // For example, isForceUpdate true shows the tip and hides the close button; null is
            // unboxed to false, which hides the tip and shows the close button.
            forceUpdateTipVisibility = isForceUpdateValue ? View.VISIBLE : View.GONE;
            dirtyFlags |= notForceUpdate ? 0x8000L : 0x4000L;
            closeBtnVisibility = notForceUpdate ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            pkgSizeText = textView4.getResources().getString(R.string.update_pkg_size, pkgSize);
        }
        // This bit is set only by the downloaded-false branch above, in the same pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            // Passes the raw Integer, not the unboxed progressValue, to the format string.
            downloadProgressText = progressTip.getResources().getString(R.string.update_progress_tip, progress);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            downloadingValue = androidx.databinding.ViewDataBinding.safeUnbox(downloading);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // Once downloaded, the tip shows the install text instead of the download progress.
            progressTipText = downloadedValue ? progressTip.getResources().getString(R.string.update_install_tip) : downloadProgressText;
        }
        // Traced: downloaded true makes the container VISIBLE and the update button GONE;
        // downloaded and downloading both false make the container GONE and the button VISIBLE.
        if ((dirtyFlags & 0x94L) != 0) {
            // progress is shown while downloading or once downloaded
            if (downloadedValue) {
                downloadingValue = true;
            }
            dirtyFlags |= downloadingValue ? 0x20000L : 0x10000L;
            progressContainerVisibility = downloadingValue ? View.VISIBLE : View.GONE;
            boolean notDownloading = !downloadingValue;
            dirtyFlags |= notDownloading ? 0x200L : 0x100L;
            updateBtnVisibility = notDownloading ? View.VISIBLE : View.GONE;
        }
        // View updates run only after all values are computed, and each uses the same mask that
        // guarded its value.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.closeBtn.setVisibility(closeBtnVisibility);
            this.forceUpdateTip.setVisibility(forceUpdateTipVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.progressBar.setProgress(progressValue);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.progressContainer.setClickable(progressContainerClickable);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            this.progressContainer.setVisibility(progressContainerVisibility);
            this.updateBtn.setVisibility(updateBtnVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressTip, progressTipText);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, newVersionText);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, pkgSizeText);
        }
        // The Wi-Fi tip is driven only by the 0x88 mask (isWIFI or a full refresh).
        if ((dirtyFlags & 0x88L) != 0) {
            this.wifiTip.setVisibility(wifiTipVisibility);
        }
    }
}
