/*
 * Spins the layout at a decaying speed, reposting every 30 ms until the speed drops below 20.
 */
package com.talmevo.ninezero.view;

class FlingAnimator implements Runnable
{
	final CircleMenuLayout layout;

	public FlingAnimator(CircleMenuLayout layout, float velocity)
	{
		this.velocity = velocity;
		this.layout = layout;
	}

	private float velocity;

	public void run()
	{
		if ((int) Math.abs(velocity) < 20)
		{
			layout.flinging = false;
			return;
		}
		layout.flinging = true;
		layout.angle += (velocity / 30);
		// Starting at a velocity of 1000, this division makes it fall below 20 after 61 frames.
		velocity /= 1.0666F;
		layout.postDelayed(this, 30);
		layout.requestLayout();

	}

}
