/*
 * Tracks which SVG element the current touch is on, keeping that state in the shared SVGLayout's
 * pressedElement field. ACTION_DOWN hit-tests the drawable's children and stores the match.
 * ACTION_MOVE clears it once the pointer leaves that element's bounds. ACTION_UP reads it together
 * with the layout's click listener.
 */
package cn.elravo.svg.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.elravo.svg.element.Element;

final class SvgTouchListener implements View.OnTouchListener{
    final SVGLayout layout;
    SvgTouchListener(SVGLayout layout){
        this.layout=layout;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN: {
                if(layout.svgDrawable!=null){
                    // View-local event coordinates are compared directly against each child's
                    // bounds.
                    Element[] els =layout.svgDrawable.getChildren();
                    if(els!=null&&els.length>0){
                        // The loop does not stop at a hit, so when bounds overlap the last
                        // matching child in array order wins. A miss leaves any earlier value
                        // unchanged.
                        for (Element el : els) {
                            RectF bounds = el.getBounds();
                            if (bounds != null && bounds.contains(event.getX(), event.getY())) {
                                layout.pressedElement = el;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                if(layout.pressedElement!=null){
                    // no click callback is dispatched
                    OnSvgClickListener listener = layout.clickListener;
                    Element element = layout.pressedElement;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                if(layout.pressedElement!=null&&
                        !layout.pressedElement.getBounds().contains(event.getX(),event.getY())){
                    layout.pressedElement=null;
                }
                break;
            }
        }
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture after ACTION_DOWN.
        return true;
    }
}
