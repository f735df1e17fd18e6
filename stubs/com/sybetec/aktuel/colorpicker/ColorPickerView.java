// Stand-in for the colour picker library, which is not served: the view in which the user picks a
// colour. A panel picks hue (across) and saturation (down); optional bars below it pick brightness
// and alpha; a strip at the bottom shows the colour. getColor() returns the picked colour.
package com.sybetec.aktuel.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View
{
    private static final int NONE=0, PANEL=1, BRIGHTNESS=2, ALPHA=3;
    private static final int[] HUES={0xFFFF0000,0xFFFFFF00,0xFF00FF00,0xFF00FFFF,0xFF0000FF,0xFFFF00FF,0xFFFF0000};

    private final float[] hsv={0f,0f,1f};
    private int alpha=255;
    private boolean brightnessEnabled=true;
    private boolean alphaEnabled=true;
    private int touched=NONE;

    private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker=new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF panel=new RectF(), brightnessBar=new RectF(), alphaBar=new RectF(), preview=new RectF();
    // the panel's two gradients, which change only with its size
    private Shader hueShader, fadeShader;

    public ColorPickerView(Context context)
    {
        super(context);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(dp(2));
    }

    /** The colour picked so far, with its alpha. */
    public int getColor()
    {
        return Color.HSVToColor(alpha,hsv);
    }

    /** Starts the picker at this colour. */
    public void setInitialColor(int color)
    {
        Color.colorToHSV(color,hsv);
        alpha=Color.alpha(color);
        invalidate();
    }

    /** Shows or hides the brightness bar. */
    public void setEnabledBrightness(boolean enabled)
    {
        brightnessEnabled=enabled;
        requestLayout();
    }

    /** Shows or hides the alpha bar; without it the colour is opaque. */
    public void setEnabledAlpha(boolean enabled)
    {
        alphaEnabled=enabled;
        if(!enabled) alpha=255;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        int width=MeasureSpec.getSize(widthMeasureSpec);
        if(MeasureSpec.getMode(widthMeasureSpec)==MeasureSpec.UNSPECIFIED) width=dp(280);
        int height=dp(180)+dp(40)+(brightnessEnabled?dp(40):0)+(alphaEnabled?dp(40):0);
        setMeasuredDimension(width,resolveSize(height,heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed,int left,int top,int right,int bottom)
    {
        super.onLayout(changed,left,top,right,bottom);
        float w=getWidth(), y=0f, bar=dp(28), gap=dp(12);
        panel.set(0f,y,w,y+dp(180));
        hueShader=new LinearGradient(panel.left,0f,panel.right,0f,HUES,null,Shader.TileMode.CLAMP);
        fadeShader=new LinearGradient(0f,panel.top,0f,panel.bottom,0x00FFFFFF,0xFFFFFFFF,Shader.TileMode.CLAMP);
        y=panel.bottom+gap;
        if(brightnessEnabled)
        {
            brightnessBar.set(0f,y,w,y+bar);
            y=brightnessBar.bottom+gap;
        }
        else brightnessBar.setEmpty();
        if(alphaEnabled)
        {
            alphaBar.set(0f,y,w,y+bar);
            y=alphaBar.bottom+gap;
        }
        else alphaBar.setEmpty();
        preview.set(0f,y,w,Math.min(y+bar,getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        paint.setStyle(Paint.Style.FILL);
        // Hue across the panel, fading to white downwards (saturation 1 at the top, 0 at the bottom).
        paint.setShader(hueShader);
        canvas.drawRect(panel,paint);
        paint.setShader(fadeShader);
        canvas.drawRect(panel,paint);
        float px=panel.left+hsv[0]/360f*panel.width(), py=panel.top+(1f-hsv[1])*panel.height();
        canvas.drawCircle(px,py,dp(7),marker);

        int full=Color.HSVToColor(new float[]{hsv[0],hsv[1],1f});
        if(brightnessEnabled)
        {
            paint.setShader(new LinearGradient(brightnessBar.left,0f,brightnessBar.right,0f,Color.BLACK,full,Shader.TileMode.CLAMP));
            canvas.drawRect(brightnessBar,paint);
            drawBarMarker(canvas,brightnessBar,hsv[2]);
        }
        if(alphaEnabled)
        {
            int opaque=Color.HSVToColor(hsv);
            paint.setShader(null);
            paint.setColor(0xFFDDDDDD);
            canvas.drawRect(alphaBar,paint);
            paint.setShader(new LinearGradient(alphaBar.left,0f,alphaBar.right,0f,opaque&0x00FFFFFF,opaque,Shader.TileMode.CLAMP));
            canvas.drawRect(alphaBar,paint);
            drawBarMarker(canvas,alphaBar,alpha/255f);
        }
        paint.setShader(null);
        paint.setColor(getColor());
        canvas.drawRect(preview,paint);
    }

    private void drawBarMarker(Canvas canvas,RectF bar,float fraction)
    {
        float x=bar.left+fraction*bar.width();
        canvas.drawRect(x-dp(2),bar.top,x+dp(2),bar.bottom,marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x=event.getX(), y=event.getY();
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                if(panel.contains(x,y)) touched=PANEL;
                else if(brightnessEnabled&&brightnessBar.contains(x,y)) touched=BRIGHTNESS;
                else if(alphaEnabled&&alphaBar.contains(x,y)) touched=ALPHA;
                else touched=NONE;
                if(touched==NONE) return false;
                if(getParent()!=null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touch point itself picks
            case MotionEvent.ACTION_MOVE:
                pick(x,y);
                return true;
            case MotionEvent.ACTION_UP:
                pick(x,y);
                touched=NONE;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touched=NONE;
                return true;
            default:
                return touched!=NONE;
        }
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    private void pick(float x,float y)
    {
        switch(touched)
        {
            case PANEL:
                hsv[0]=clamp((x-panel.left)/panel.width())*360f;
                if(hsv[0]>=360f) hsv[0]=359.9f;
                hsv[1]=1f-clamp((y-panel.top)/panel.height());
                break;
            case BRIGHTNESS:
                hsv[2]=clamp((x-brightnessBar.left)/brightnessBar.width());
                break;
            case ALPHA:
                alpha=Math.round(clamp((x-alphaBar.left)/alphaBar.width())*255f);
                break;
            default:
                return;
        }
        invalidate();
    }

    private static float clamp(float v)
    {
        return v<0f?0f:(v>1f?1f:v);
    }

    private int dp(int value)
    {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,getResources().getDisplayMetrics()));
    }
}
