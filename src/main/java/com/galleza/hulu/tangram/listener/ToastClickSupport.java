/*
 * Tangram click support that shows a short toast naming the clicked cell's type whenever a click
 * reaches defaultClick. The onClick and setOptimizedMode overrides only delegate to
 * SimpleClickSupport, so deciding when defaultClick runs stays with the base class.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;
import android.widget.Toast;

import com.tmall.wireless.tangram.dataparser.concrete.Cell;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import java.util.Map;

public class ToastClickSupport extends SimpleClickSupport {

    public ToastClickSupport() {
        // Optimized mode is turned on for every instance at construction.
        setOptimizedMode(true);
    }

    @Override
    public void setOptimizedMode(boolean optimizedMode) {
        super.setOptimizedMode(optimizedMode);
    }

    @Override
    public void onClick(View view, BaseCell cell, int eventType) {
        super.onClick(view, cell, eventType);
    }

    @Override
    public void onClick(View view, Cell cell, int eventType) {
        super.onClick(view, cell, eventType);
    }

    @Override
    public void onClick(View view, BaseCell cell, int eventType, Map<String, Object> params) {
        super.onClick(view, cell, eventType, params);
    }

    @Override
    public void defaultClick(View view, BaseCell cell, int eventType) {
        // cell.type is concatenated directly, so the toast shows whatever type value the cell
        // carries.
        Toast.makeText(view.getContext(), " 您点击了组件  type:" + cell.type, Toast.LENGTH_SHORT).show();
    }

}
