/*
 * Draws the view's text one character at a time. It wraps to a new line at each '\n' or when the
 * next character would not fit in availableWidth, and ends with "..." on the last allowed line
 * when that line runs short of room. The constructor reads sizes, colour, line limit and width
 * rate from custom attributes. It converts the text size from dip to pixels, then scales paddings
 * and margins by density, a step that also sets lineHeight from the converted text size. Each
 * onDraw pass resets the view's height to match the number of lines it laid out.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoLineTextView extends TextView {
	private final String namespace="http://www.suningEbuy.com/";  
	private float textSize;
	private int textColor = Color.BLACK;
	private float paddingLeft=0;
	private float paddingRight=0;
	private float marginLeft=0;
	private float marginRight=0;
	private String text;
	private Paint paint = new Paint();
	private int maxLines=100;//默认最多显示100行
	private float widthRate=1;
	private float lineHeight;
	private float availableWidth;//等于screenWidth*widthRate-padding-margin
	
	private float dipToPx(float f) {
		Context context=getContext();
	    Resources r;
	    if (context == null)
	        r = Resources.getSystem();
	    else
	        r = context.getResources();
	    return TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, f, r.getDisplayMetrics());
	}
	/**
	 * Multiplies a value by the display density, with 0.2 added to the density when it is 2 or
	 * more. As a side effect it sets lineHeight from textSize, which must already be in pixels.
	 * For example, density 1.5, textSize 21 px and padding 10 give lineHeight 25 and a result of
	 * 15.
	 */
	private float scaleForDensity(float padding) {//适配屏幕分辨率，同时根据密度设置行高
		float density=getContext().getResources().getDisplayMetrics().density;
		if(density<=1.0f){
			lineHeight=textSize+1;
		}else{
			if(density<2.0f){
				lineHeight=textSize+4;
			}else{
				density=(float)(density+0.20);
				lineHeight=textSize+5;
			}
		}
		return padding*density;
	}
	public AutoLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//初始化字体大小和颜色
		textSize=attrs.getAttributeIntValue(namespace, "textSize", 14);//默认字号为14dp
		textColor=attrs.getAttributeIntValue(namespace, "textColor", Color.BLACK);
		paddingLeft=attrs.getAttributeIntValue(namespace, "paddingLeft", 0);//默认无padding
		paddingRight=attrs.getAttributeIntValue(namespace, "paddingRight", 0);//默认无padding
		marginLeft=attrs.getAttributeIntValue(namespace, "marginLeft", 0);//默认无margin
		marginRight=attrs.getAttributeIntValue(namespace, "marginRight", 0);//默认无margin
		maxLines=attrs.getAttributeIntValue(namespace, "maxLines", 100);//默认最多显示100行
		widthRate=attrs.getAttributeFloatValue(namespace, "widthRate", 1f);
		
		textSize=dipToPx(textSize);
		//scaleForDensity方法放置在dipToPx后面，顺序不能变
		paddingLeft=scaleForDensity(paddingLeft);
		paddingRight=scaleForDensity(paddingRight);
		marginLeft=scaleForDensity(marginLeft);
		marginRight=scaleForDensity(marginRight);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		
		// The context is cast to Activity, so the view must be inflated with an Activity context.
		// For example, a 720 px display with widthRate 0.5 and 20 px of total padding and margin
		// leaves 340 px per line.
		availableWidth=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()*widthRate-paddingLeft-paddingRight-marginLeft-marginRight;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		text=this.getText().toString();
		
		char[] chars=text.toCharArray();
		int line=0;
		float width=0f;//width控制位置坐标
		
		// The ellipsis is drawn as three separate '.' characters, and its room is judged in
		// multiples of one measured dot width.
		char[] omissionChars={'.','.','.'};
		
		float dot_width=paint.measureText(".");
		
		for(int i=0;i<chars.length;i++){
			//每次画一个字符
			float len = paint.measureText(chars, i, 1);
			if(chars[i]=='\n'){//对换行做处理
				line++;
				width=0;
			}else{
				// A character that would cross the right edge starts a new line before it is
				// drawn, so it always lands at x = paddingLeft on the next line.
				if(availableWidth-width<len){//当width>=(getScreenWidth-len-paddingRight-paddingLeft)时，此行更换
					line++;
					width=0;
				}
				// Characters on lines at or past maxLines are still measured and counted but not
				// drawn.
				if(line<maxLines){
					//最后一行剩余空间不足时画省略号并结束
					if(line==maxLines-1&&availableWidth-width<=7*dot_width){
						canvas.drawText(omissionChars,0,3, paddingLeft+width, lineHeight*(line+1), paint);
						break;
					}
					// The baseline for line n sits at lineHeight * (n + 1), so the first line's
					// baseline is one lineHeight below the top.
					canvas.drawText(chars, i, 1, paddingLeft+width, lineHeight*(line+1), paint);
				}
				width=width+len;
			}
		}
		//根据行数改变AutoLineTextView的高度
		this.setHeight((line+1)*(int)lineHeight+5);
	}
	@Override
	public void setMaxLines(int maxLines) {
		// Only the local limit used by onDraw is stored; TextView's own setMaxLines is not called.
		this.maxLines=maxLines;
		this.invalidate();
	}
	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		paint.setColor(color);
		this.invalidate();
	}
}
