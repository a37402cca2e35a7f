/*
 * Breaks text into lines that fit the width of a scaled box and draws them inside it with left,
 * centre or right alignment, optional line spacing and an optional line limit. layout() takes the
 * text size, line height and baseline from the font metrics, computes bounds from box and margin,
 * then wraps; setText stores new text and settings and wraps again. wrapLines walks the string
 * character by character and records each line as start and end indices with an x offset. draw()
 * paints those ranges, plus an ellipsis on the last allowed line when it was cut.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.elravo.svg.SvgAnchor;

import java.util.ArrayList;

public class WrappedTextElement implements BaseElement {
    private final static char NEWLINE = '\n';
    private final static String ELLIPSIS = "...";
    private final static char CJK_START = '\u4e00';
    private final static char CJK_END = '\u9fbf';
    /**
     * Rebuilt by every wrap; each entry indexes into text instead of holding a copy.
     */
    private ArrayList<TextLine> lines = new ArrayList<>();
    private float lineHeight;
    private float baseline;
    private float lastCharWidth;
    private float ellipsisWidth;
    private float cjkWidth;
    private String text;
    /**
     * -1 means no line limit.
     */
    private int maxLines = -1;
    private float lineSpacing;
    private TextUtils.TruncateAt ellipsize;
    private int align;
    private float lineWidth;

    public RectF bounds;
    public RectF box;
    public SvgAnchor margin;
    public float textSize;
    public String name;
    public Paint paint;

    public WrappedTextElement(){}

    @Override
    public void draw(Canvas canvas) {
        if(TextUtils.isEmpty(text)) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left,bounds.top);
        for(int i =0 ;i<lines.size();i++){
            // Each line sits one line height plus spacing below the previous one: line index 2
            // with height 20, spacing 4 and baseline 16 lands at 64.
            float offsetY = (lineHeight + lineSpacing) * i + baseline;
            canvas.drawText(text, lines.get(i).start, lines.get(i).end, lines.get(i).offsetX, offsetY, paint);
            if(maxLines!=-1&&i==maxLines-1&&lines.get(i).ellipsis){
                // lineWidth still holds the width of the truncated line aligned last in wrapLines,
                // so the ellipsis follows its text.
                canvas.drawText(ELLIPSIS,lines.get(i).offsetX+lineWidth,offsetY,paint);
            }
        }
        canvas.restore();
    }

    public void rewrap(){
        // Wrapping needs the paint to measure and the bounds for the width, so before the first
        // layout setText only stores the text.
        if(paint ==null||bounds==null)return;
        wrapLines(bounds.width());
    }

    @Override
    public void layout(Rect scope, float scaleX, float scaleY) {
        float dx = 0,dy = 0;
        if(margin!=null){
            dx = margin.computeLeft(scope,scaleX);
            dy = margin.computeTop(scope,scaleX);
        }

        if(paint!=null){
            paint.setTextSize(textSize*scaleX);
            // One sample CJK character is measured and used as the width of every character in the
            // range.
            cjkWidth = paint.measureText("啊");
            ellipsisWidth = 0;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Line height spans the full font metrics, and -top is the distance from a line's top
            // to its baseline.
            lineHeight = metrics.bottom-metrics.top;
            baseline = -metrics.top;
        }
        //大小
        if(bounds==null){
            bounds = new RectF();
        }
        bounds.left = box.left*scaleX+dx;
        bounds.top = box.top*scaleY+dy;
        bounds.right = box.right*scaleX+dx;
        bounds.bottom = box.bottom*scaleY+dy;
        rewrap();
    }

    /**
     * Clears the text so draw() shows nothing, and puts the paint back to left alignment, since
     * offsetX does the aligning.
     */
    @Override
    public void reset() {
        text = null;
        if(paint != null){
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String getName() {
        if(name != null)
            return name;
        else
            return "";
    }

    public void setText(String text){
        setText(text,0,-1,0,null);
    }

    public void setText(String text,int align){
        setText(text,align,-1,0,null);
    }

    /**
     * Giving a line limit also turns on an ellipsis at the end.
     */
    public void setText(String text,int align,int maxLines){
        setText(text,align,maxLines,0,TextUtils.TruncateAt.END);
    }

    public void setText(String text,int align,int maxLines,float lineSpacing,TextUtils.TruncateAt ellipsize){
        this.text = text;
        this.maxLines = maxLines;
        this.lineSpacing = lineSpacing;
        this.ellipsize=ellipsize;
        this.align = align;
        rewrap();
    }

    private void wrapLines(float maxLineWidth){
        lines.clear();
        lineWidth = 0;
        lastCharWidth = 0;
        if(TextUtils.isEmpty(text)){
            return;
        }
        char c ;
        float charWidth;
        TextLine newLine = null;
        boolean joined = false;
        int lineStart = 0;
        int lineEnd = 0;
        for(int i = 0;i<text.length();i++){
            c= text.charAt(i);
            boolean isCjk = isCjk(c);
            charWidth = isCjk(c) ? (cjkWidth==0 ?(cjkWidth = paint.measureText(text, i, i + 1)): cjkWidth)
                    : paint.measureText(text, i,i+ 1);
            // lineWidth survives a break so alignLine can use it, and is zeroed only when the next
            // character is measured.
            if(joined){
                lineWidth = 0;
                joined = false;
            }
            // A character joins the line if it fits or the line is empty, so one over-wide
            // character still gets its own line; a newline always ends the line.
            if(((lineEnd==lineStart||lineWidth+charWidth<=maxLineWidth)&&c!=NEWLINE)){
                lastCharWidth = charWidth;
                lineWidth+=charWidth;
                //处理代理对（四字节的字）
                if(!isCjk) {
                    if (Character.isHighSurrogate(text.charAt(i))) {
                        i++;
                    }
                }
                lineEnd=i+1;
            }else{
                newLine = new TextLine();
                newLine.start = lineStart;
                newLine.end = lineEnd;
                lines.add(newLine);
                // The newline is consumed: the next line starts after it and it is never drawn.
                if(c == NEWLINE){
                    lineEnd++;
                    lineStart = lineEnd;
                    if(maxLines!=-1&&lines.size()>=maxLines){
                        alignLine(newLine);
                        break;
                    }
                }else{
                    //中断换行。
                    if(maxLines!=-1&&lines.size()>=maxLines){
                        if(lineEnd<text.length()&&ellipsize==TextUtils.TruncateAt.END){
                            if(ellipsisWidth ==0){
                                ellipsisWidth = paint.measureText(ELLIPSIS);
                            }
                            newLine.ellipsis=true;
                            if(lineWidth+ellipsisWidth<=maxLineWidth){
                                //追加省略号
                            }else if(lineWidth-lastCharWidth+ellipsisWidth<=maxLineWidth){
                                newLine.end--;//去掉最后一个字符再追加
                                lineWidth-=lastCharWidth;
                            }else {
                                newLine.end-=2;//去掉最后两个字符再追加
                                lineWidth-=lastCharWidth*2;
                            }
                        }
                        alignLine(newLine);
                        break;
                    }else{
                        // The breaking character was not placed, so the loop steps back to measure
                        // it again as the first character of the new line.
                        lineStart = lineEnd;
                        //当前字符放到下一行重新测量
                        i--;
                    }
                }
                alignLine(newLine);
                joined = true;
            }
        }
        //文本已经全部渲染，但未达到最大行数
        if((maxLines==-1||lines.size()<maxLines)&&lineStart < text.length()){
            newLine = new TextLine();
            newLine.start = lineStart;
            newLine.end = text.length();
            alignLine(newLine);
            lines.add(newLine);
        }
    }

    private void alignLine(TextLine line){
        switch (align){
            case 1: {//居中
                // For example, a 200-wide box and a 150-wide line with no ellipsis give an offset
                // of 25 centred and 50 right-aligned.
                line.offsetX = (bounds.width() - lineWidth - (line.ellipsis?ellipsisWidth:0)) /  2;
                break;
            }
            case 2: {//右对齐
                line.offsetX = bounds.width() - lineWidth - (line.ellipsis?ellipsisWidth:0);
                break;
            }
            default:line.offsetX =0;
        }
    }

    private boolean isCjk(char c){
        return c>=CJK_START&&c<=CJK_END;
    }

    /**
     * A half-open range [start, end) of text, with its x offset and whether an ellipsis follows
     * it.
     */
    private class TextLine{
        public int start ;
        public int end ;
        public boolean ellipsis;
        public float offsetX;

    }
}
