/*
 * Starts the slide animations of the Mcs activity's two images from ViewAnimationFactory, with
 * values 0 and -1 for the left image and 1 and 0 for the right image.
 */
package com.dratefen.act;

import com.dratefen.animation.ViewAnimationFactory;

class SlideAnimationTask implements Runnable{
	final Mcs activity;
	SlideAnimationTask(Mcs maincontroller) { 
    	activity = maincontroller;
    }

	public final void run() {
		activity.leftImage.startAnimation(new ViewAnimationFactory().createAnimation(activity.leftImage, 0.0F, -1F));
		activity.rightImage.startAnimation(new ViewAnimationFactory().createAnimation(activity.rightImage, 1F, 0.0F));
	}
}
