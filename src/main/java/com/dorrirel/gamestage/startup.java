/*
 * Runs the opening splash stage. The constructor lays out the background, drapes, logo and
 * loading-bar images from the "startup" layout and starts two Handler timers. LogoRun makes the
 * two logo frames take turns being shown, while progressRun widens the bar by one hundredth of its
 * width per tick. When the bar is full, progressRun hides it and tweens the back drape upward.
 * That tween's completion posts LoginStart, which makes a login stage the current stage. The
 * progress field is the only state the two runnables share.
 */
package com.dorrirel.gamestage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;

import com.dorrirel.android.Main;
import com.dorrirel.android.animations.OnTweenCompleteListener;
import com.dorrirel.android.animations.OnTweenUpdateListener;
import com.dorrirel.android.animations.Tween;
import com.dorrirel.android.animations.TweenMotionMove;
import com.dorrirel.android.graphics.BitmapLoader;
import com.dorrirel.android.graphics.Image;
import com.dorrirel.android.graphics.baseStage;
import com.dorrirel.android.utils.EPSByteArray;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public class startup extends baseStage
{
	BitmapLoader m_Loader = new BitmapLoader(Main.ApplicationContext);
	Image loginbg;
	Image Drapesbg;
	Image Drapes;
	Image logobg;
	Image logo1;
	Image logo2;
	int progress;
	Image downloadbg;
	Image loadingbar;

	Image loadingcolor;
	/**
	 * Full pixel width of the fill strip, which is the target that progressRun grows toward.
	 */
	int tmpbarlen;
	Handler handler;
	int tmpw=0;
	public startup(Context context) throws XPathExpressionException,ParserConfigurationException, SAXException, IOException 
	{
		super(context,999);
		m_Loader.loadAssets("startup","startup.xml");

		loginbg = new Image(m_Loader.getAssets("loginbg"));
		// Each loader rect is the image's on-screen box. The source rect is set to the box's size
		// anchored at (0,0), so a box of 10,20,810,500 gives source 0,0,800,480 drawn at (10,20).
		Rect sr = m_Loader.getRect("loginbg");
		addChild( loginbg );
		Rect rr = new Rect();
		rr.left = 0;
		rr.top = 0;
		rr.right = sr.right - sr.left;
		rr.bottom = sr.bottom - sr.top;
		loginbg.setSourceRect(rr);
		loginbg.setXY(sr.left, sr.top);
		loginbg.setVisible(true);

		Drapesbg = new Image(m_Loader.getAssets("bg1"));
		sr = m_Loader.getRect("bg1");
		addChild( Drapesbg );
		Rect rr1 = new Rect();
		rr1.left = 0;
		rr1.top = 0;
		rr1.right = sr.right - sr.left;
		rr1.bottom = sr.bottom - sr.top;
		tmpw = rr1.right;
		Drapesbg.setSourceRect(rr1);
		Drapesbg.setXY(sr.left, sr.top);
		Drapesbg.setVisible(true);

		Drapes = new Image(m_Loader.getAssets("bg2"));
		sr = m_Loader.getRect("bg2");
		addChild( Drapes );
		Rect rr2 = new Rect();
		rr2.left = 0;
		rr2.top = 0;
		rr2.right = sr.right - sr.left;
		rr2.bottom = sr.bottom - sr.top;
		Drapes.setSourceRect(rr2);
		Drapes.setXY(sr.left, sr.top);
		Drapes.setVisible(true);

		logobg = new Image(m_Loader.getAssets("logob"));
		sr = m_Loader.getRect("logob");
		addChild( logobg );
		Rect rr3 = new Rect();
		rr3.left = 0;
		rr3.top = 0;
		rr3.right = sr.right - sr.left;
		rr3.bottom = sr.bottom - sr.top;
		logobg.setSourceRect(rr3);
		logobg.setXY(sr.left, sr.top);
		logobg.setVisible(false);

		logo1 = new Image(m_Loader.getAssets("logo1"));
		sr = m_Loader.getRect("logo1");
		addChild( logo1 );
		Rect rr4 = new Rect();
		rr4.left = 0;
		rr4.top = 0;
		rr4.right = sr.right - sr.left;
		rr4.bottom = sr.bottom - sr.top;
		logo1.setSourceRect(rr4);
		logo1.setXY(sr.left, sr.top);
		logo1.setVisible(false);

		logo2 = new Image(m_Loader.getAssets("logo2"));
		sr = m_Loader.getRect("logo2");
		addChild( logo2 );
		Rect rr5 = new Rect();
		rr5.left = 0;
		rr5.top = 0;
		rr5.right = sr.right - sr.left;
		rr5.bottom = sr.bottom - sr.top;
		logo2.setSourceRect(rr5);
		logo2.setXY(sr.left, sr.top);
		logo2.setVisible(false);

		progress = 0;

		downloadbg = new Image(m_Loader.getAssets("downloadbg"));
		sr = m_Loader.getRect("downloadbg");
		addChild( downloadbg );
		Rect rr6 = new Rect();
		rr6.left = 0;
		rr6.top = 0;
		rr6.right = sr.right - sr.left;
		rr6.bottom = sr.bottom - sr.top;
		downloadbg.setSourceRect(rr6);
		// The bar pieces are placed 350 pixels below their position in the layout file.
		downloadbg.setXY(sr.left, sr.top+350);
		downloadbg.setVisible(true);

		// These two images are stored in static fields on Main and are not added to this stage's
		// children.
		Main.MsgBg = new Image(m_Loader.getAssets("downloadbg"));
		sr = m_Loader.getRect("downloadbg");
		Rect rr7 = new Rect();
		rr7.left = 0;
		rr7.top = 0;
		rr7.right = sr.right - sr.left;
		rr7.bottom = sr.bottom - sr.top;
		Main.MsgBg.setSourceRect(rr7);
		Main.MsgBg.setXY(sr.left, sr.top);

		Main.LoadingBg = new Image(m_Loader.getAssets("loadingbg"));
		sr = m_Loader.getRect("loadingbg");
		Rect rr8 = new Rect();
		rr8.left = 0;
		rr8.top = 0;
		rr8.right = sr.right - sr.left;
		rr8.bottom = sr.bottom - sr.top;
		Main.LoadingBg.setSourceRect(rr8);
		Main.LoadingBg.setXY(sr.left, sr.top);

		loadingbar = new Image(m_Loader.getAssets("loadingbar"));
		sr = m_Loader.getRect("loadingbar");
		addChild( loadingbar );
		Rect rr9 = new Rect();
		rr9.left = 0;
		rr9.top = 0;
		rr9.right = sr.right - sr.left;
		rr9.bottom = sr.bottom - sr.top;
		loadingbar.setSourceRect(rr9);
		loadingbar.setXY(sr.left, sr.top+350);
		loadingbar.setVisible(true);

		loadingcolor = new Image(m_Loader.getAssets("loadingcolor"));
		sr = m_Loader.getRect("loadingcolor");
		addChild( loadingcolor );
		Rect rr10 = new Rect();
		rr10.left = 0;
		rr10.top = 0;
		// The fill strip starts with zero width, and progressRun reveals it by widening this
		// source rect.
		rr10.right =0;
		rr10.bottom = sr.bottom - sr.top;
		loadingcolor.setSourceRect(rr10);
		loadingcolor.setXY(sr.left, sr.top+350);
		loadingcolor.setVisible(true);


		tmpbarlen = sr.right - sr.left;

		// This tween's target is logobg's own current position. Its completion callback shows
		// logobg and logo1, then removes the tween from the shared timeline.
		TweenMotionMove tween = new TweenMotionMove(0,1000,logobg,logobg.getX(), logobg.getY());
		tween.setOnTweenUpdateListener(new OnTweenUpdateListener() {
			@Override
			public void OnUpdate(Tween sender, long ElapsedMilliseconds) {
			}
		});
		tween.setOnTweenCompleteListener(new OnTweenCompleteListener (){
			@Override
			public void OnComplete(Tween sender) {
				logobg.setVisible(true);
				logo1.setVisible(true);
				Main.MainTimeline.RemoveTween(sender);
			};
		});
		Main.MainTimeline.AddTween(tween);

		// A no-argument Handler posts to the looper of the thread that builds the stage. Both
		// runnables first run 1300 ms after construction.
		handler = new Handler();
		handler.postDelayed(LogoRun, 1300);
		handler.postDelayed(progressRun,1300);
	}
	Runnable LogoRun =new Runnable() {

		@Override
		public void run() {

			// logo1 takes logo2's old visibility before logo2 flips. With logo1 shown and logo2
			// hidden, one tick hides logo1 and shows logo2.
			logo1.setVisible(logo2.getVisible());
			logo2.setVisible(!logo2.getVisible());

			// Reposts every 400 ms until progress reaches 100.
			if(progress<100)
				handler.postDelayed(LogoRun,400);
		}
	};


	Runnable progressRun =new Runnable() {

		@Override
		public void run() {

			// Integer division happens before the float conversion, so a 450 px bar gives a step
			// of 4.0, not 4.5.
			float tmpadd = tmpbarlen/100;
			Rect rr = loadingcolor.getSourceRect();
			// The compound assignment narrows the sum back to int. progress then counts the steps
			// taken, e.g. right 40 with step 4 gives 10.
			rr.right += tmpadd;
			progress = (int)(rr.right/tmpadd);
			loadingcolor.setSourceRect(rr);
			// Ticks every 10 ms until the strip reaches full width. For 450 px with step 4, that
			// is 113 ticks, ending at right 452.
			if(rr.right<tmpbarlen)
				handler.postDelayed(progressRun,10);
			else
			{
				downloadbg.setVisible(false);
				loadingbar.setVisible(false);
				loadingcolor.setVisible(false);

				// Only the back drape is tweened, to y -1333 at its own x. The front drape and
				// logos stay in place until the completion callback hides them.
				TweenMotionMove tween = new TweenMotionMove(500,2000, Drapesbg,Drapesbg.getX(), -1333);
				tween.setOnTweenUpdateListener(new OnTweenUpdateListener() {
					@Override
					public void OnUpdate(Tween sender, long ElapsedMilliseconds) {

					}
				});
				tween.setOnTweenCompleteListener(new OnTweenCompleteListener (){
					public void OnComplete(Tween sender) {
						Drapesbg.setVisible(false);
						Drapes.setVisible(false);
						logobg.setVisible(false);
						logo1.setVisible(false);
						logo2.setVisible(false);
						Main.MainTimeline.RemoveTween(sender);
						// The stage switch is posted, so it runs later on the handler's thread
						// rather than inside this tween callback.
						handler.postDelayed(LoginStart,10);
					};
				});
				Main.MainTimeline.AddTween(tween);
			}
		}
	};

	Runnable LoginStart =new Runnable() {
		@Override
		public void run() {
			try {
				// If building the login stage throws, the error is only printed. The view is still
				// cleared and painted black.
				Main.CurrentStage = new login(Main.ApplicationContext);
			} catch (Exception e) {
				e.printStackTrace();
			}


			Main.view.removeAllViewsInLayout();
			Main.view.setBackgroundColor(Color.BLACK);		
		}};

	@Override
	public void update() {
		
	}

	@Override
	public void process(EPSByteArray p) {
	}

	@Override
	public boolean getCanStop() {
		return false;
	}

	@Override
	public void forceStop() {
	}
}
