package de.milatia.app.ui.screens
